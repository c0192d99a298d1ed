/*
 * Queues cloud upload and download tasks for a batch of encrypted file containers, limited by the
 * storage and bandwidth left on the current cloud plan. syncFiles looks up the plan list through
 * reflection, picks the current plan, and subtracts the used space and bandwidth stored in
 * PremiumStore. A first pass keeps containers whose action is upload or download. A second pass
 * adds an EncryptedFileUploadTask or EncryptedFileDownloadTask to the application's large cache
 * for each file that still fits, and lowers the remaining budgets as it goes. When no container
 * has an upload or download action and notifyWhenEmpty is set, it posts a Marker on the EventBus.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;
import com.lanvozo.andrognito.premium.model.CloudPlanModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CloudSyncTask extends BaseTask2 {

    /**
     * Copied at construction, so later changes to the caller's list do not affect this run.
     */
    private List<EncryptedFileContainer> containers;
    private VaultDBModel vault;
    private PremiumStore preferences;
    /**
     * When true, syncFiles posts a Marker if no container needs an upload or download.
     */
    private boolean notifyWhenEmpty;

    public CloudSyncTask(VaultDBModel vault, List<EncryptedFileContainer> containers, boolean notifyWhenEmpty) {
        // Passes 15 * 60 = 900 to the request builder, with the cloud dispatcher tag and name.
        super(new JobRequestBuilder(15 * 60)
                .withTag("cloud_dispatcher")
                .withName("cloud_sync_dispatch"));
        this.vault = vault;
        this.containers = new ArrayList<>(containers);
        this.notifyWhenEmpty = notifyWhenEmpty;
        // Shared store read in syncFiles for the used storage and used bandwidth.
        preferences = PremiumStore.getInstance();
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public void onStart() {

    }

    @Override
    protected ErrorAction decideRetry(@NonNull Throwable error, int failureCount, int successCount) {
        // Every failure is answered with RETRY, whatever the failure and success counts are.
        return ErrorAction.RETRY;
    }

    @Override
    protected void onRetryFailed(int result, @Nullable Throwable reason) {

    }

    @Override
    public void syncFiles() throws Throwable {
        // The plan provider and its plan list are resolved reflectively at runtime
        Object planProvider;
        // A reflective call wraps a thrown exception in another exception. Rethrowing its cause
        // surfaces the real error, and the wrapper is rethrown only when it has no cause.
        try {
            planProvider = ((Class) ClassLookup.find(40, 3, '\u358b'))
                    .getMethod("\u02ca", (Class[]) null).invoke(null, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
        List plans;
        try {
            plans = (List) ((Class) ClassLookup.find(40, 3, '\u358b'))
                    .getMethod("\u02cf", (Class[]) null).invoke(planProvider, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
        // A null plan means nothing is queued and no event is posted.
        CloudPlanModel plan = MathUtils.findCurrentPlan(plans);
        if (plan != null) {
            String usedSpaceString = preferences.getLabel5();
            String bandWidthString = preferences.getUrl();

            // Both usage values are stored as strings. A missing value skips the sync, and a
            // non-numeric one makes parseLong throw NumberFormatException out of syncFiles.
            if (usedSpaceString != null && bandWidthString != null) {
                long usedSpace = Long.parseLong(usedSpaceString);
                long usedBandWidth = Long.parseLong(bandWidthString);
                // Example: 1000 available and 300 used gives 700 free. The cast to long drops any
                // fraction.
                long freeSpace = (long) (plan.getStorageAvailable() - usedSpace);
                long freeBandWidth = (long) (plan.getBandwidthAvailable() - usedBandWidth);

                // Both budgets must be positive before any container is looked at.
                if (freeSpace > 0 && freeBandWidth > 0) {

                    if (containers != null) {
                        List<EncryptedFileContainer> containerToSync = new ArrayList<>();
                        for (int i = 0; i < containers.size(); i++) {
                            EncryptedFileContainer container = containers.get(i);
                            // Containers without a file model are left out here, so the second
                            // pass never sees them.
                            if (container != null && container.getEncryptedFileDBModel() != null) {
                                // The action type is resolved reflectively at runtime
                                CharSequence actionType;
                                try {
                                    Object[] args = {container};
                                    actionType = (CharSequence) ((Class) ClassLookup.find(8, 4, '\u4a51'))
                                            .getMethod("\u02ca", EncryptedFileContainer.class).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                // StringUtils.equals is null-safe, so a null or any other action
                                // is simply not added.
                                if (StringUtils.equals(actionType, "file_action_upload")) {
                                    containerToSync.add(container);
                                } else if (StringUtils.equals(actionType, "file_action_download")) {
                                    containerToSync.add(container);
                                }
                            }
                        }

                        if (containerToSync.size() > 0) {
                            // index counts only the tasks actually queued. Files skipped for size
                            // or a missing size leave no gap in the numbering, while the total
                            // stays containerToSync.size().
                            int index = 0;
                            for (int i = 0; i < containerToSync.size(); i++) {
                                EncryptedFileContainer container = containerToSync.get(i);
                                if (container != null) {
                                    EncryptedFileDBModel fileModel = container.getEncryptedFileDBModel();
                                    if (fileModel != null) {
                                        CharSequence action;
                                        try {
                                            Object[] args = {container};
                                            // The action is looked up again for each container
                                            // rather than reused from the first pass.
                                            action = (CharSequence) ((Class) ClassLookup.find(8, 4, '\u4a51'))
                                                    .getMethod("\u02ca", EncryptedFileContainer.class).invoke(null, args);
                                        } catch (Throwable e) {
                                            Throwable cause = e.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw e;
                                        }
                                        // The Progress is built before the size checks and is used
                                        // only if a task is queued.
                                        FileTransferState.Progress progress = new FileTransferState.Progress(index, containerToSync.size());
                                        // Files with no recorded size are skipped, and a
                                        // non-numeric size throws NumberFormatException.
                                        if (fileModel.getFileSize() != null) {
                                            long size = Long.parseLong(fileModel.getFileSize());
                                            if (StringUtils.equals(action, "file_action_upload")) {
                                                // An upload must fit strictly within both budgets.
                                                // Example: with 700 free space and 500 free
                                                // bandwidth, a file of size 500 is skipped because
                                                // 500 > 500 is false.
                                                if (freeSpace > size && freeBandWidth > size) {
                                                    EncryptedFileUploadTask task = new EncryptedFileUploadTask(fileModel, vault);
                                                    task.setProgress(progress);
                                                    AndrognitoApplication.getLargeCache().add(task);
                                                    // Each queued file reduces the budgets, so later
                                                    // files only compete for what remains.
                                                    freeBandWidth -= size;
                                                    freeSpace -= size;
                                                    index = index + 1;
                                                }
                                            } else if (StringUtils.equals(action, "file_action_download")) {
                                                // A download uses only bandwidth, so freeSpace is
                                                // left unchanged.
                                                if (freeBandWidth > size) {
                                                    EncryptedFileDownloadTask task = new EncryptedFileDownloadTask(fileModel, vault);
                                                    task.setProgress(progress);
                                                    AndrognitoApplication.getLargeCache().add(task);
                                                    freeBandWidth -= size;
                                                    index = index + 1;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // This branch is reached only when no container had an upload or
                            // download action, not when every file was skipped for size.
                            if (notifyWhenEmpty) {
                                EventBus.getDefault().post(new Marker());
                            }
                        }
                    }
                }
            }
        }
    }
}
