package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.BottomSheetOptionsAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.AndrognitoApplication;
import app.core.DecryptExportTask;
import app.core.DecryptFileTask;
import app.core.DeleteConfirmListener;
import app.core.DetailsRunnable;
import app.core.DialogHelper;
import app.core.EncryptedImagePreviewActivity;
import app.core.ErrorLogger;
import app.core.ExportRunnable;
import app.core.ExternalStorage;
import app.core.DecryptAndOpenTask;
import app.core.FileDetailsHelper;
import app.core.FileOptionsView.FileAction;
import app.core.Logger2;
import app.core.NetworkUtils2;
import app.core.NoticeHelper;
import app.core.OpenFileRunnable;
import app.core.OpenWithRunnable;
import app.core.AlertDialogBuilder;
import app.core.Response2;
import app.core.RenameRunnable;
import app.core.ResourceBootstrap;
import app.core.ResourceUtils;
import app.core.ShareRunnable;

import org.apache.commons.lang3.StringUtils;

/**
 * Bottom-sheet listener for the item at the fragment's selectedPosition. It turns a FileAction
 * into a delayed runnable, a download or upload decision, or a sync-exclusion call. All state it
 * reads or writes lives on the outer fragment.
 */
public class MediaPagerOptionsListener implements BottomSheetOptionsAdapter.OnOptionSelectedListener {
    final FilesPagerChildMediaFragment this$0;

    MediaPagerOptionsListener(FilesPagerChildMediaFragment filesPagerChildMediaFragment) {
        this.this$0 = filesPagerChildMediaFragment;
    }

    @Override
    public void onOptionSelected(FileAction file, boolean add) {
        try {
            // A negative position means nothing is selected. A null container, file model or vault
            // also ends the call silently, with no message to the user.
            if (this.this$0.selectedPosition >= 0) {
                EncryptedFileContainer container = this.this$0.adapter.getItem(this.this$0.selectedPosition);
                if (container != null) {
                    EncryptedFileDBModel fileModel = container.getEncryptedFileDBModel();
                    if (fileModel != null) {
                        VaultDBModel vault;
                        // Vault model, looked up reflectively through the bootstrap class table
                        try {
                            vault = (VaultDBModel) ((Class) ResourceBootstrap.resolve(43, 4, '\u1e4e'))
                                    .getMethod("\u02ce", null).invoke(null, null);
                        } catch (Throwable e) {
                            // Reflective invoke wraps whatever the target throws in
                            // InvocationTargetException. Its cause is rethrown so callers see the
                            // original exception. A failure with no cause, such as a missing
                            // method, is rethrown as it is.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (vault != null) {
                            if (file == FileAction.OPEN) {
                                this.this$0.optionsView.dismissSheet();
                                // Most actions dismiss the sheet first and run their work 250 ms
                                // later on a new Handler. That Handler binds to the calling
                                // thread's Looper, so this method must be called on a thread that
                                // has one.
                                new Handler().postDelayed(new OpenFileRunnable(this, fileModel, container, vault), 250);
                            } else if (file == FileAction.OPEN_WITH) {
                                this.this$0.optionsView.dismissSheet();
                                new Handler().postDelayed(new OpenWithRunnable(this, fileModel, container, vault), 250);
                            } else if (file == FileAction.DECRYPT_EXPORT) {
                                this.this$0.optionsView.dismissSheet();
                                // Local files are exported after the delay. Otherwise the flag
                                // chooses between access$5500 and the cloud download prompt, and
                                // neither is delayed.
                                if (container.isAvailableLocally()) {
                                    new Handler().postDelayed(new ExportRunnable(this, fileModel, container, vault), 250);
                                } else {
                                    boolean isSafeToDownload;
                                    // Flag of the file model, looked up reflectively
                                    try {
                                        Object[] args = {fileModel};
                                        isSafeToDownload = (Boolean) ((Class) ResourceBootstrap.resolve(8, 4, '\u4a51'))
                                                .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    if (isSafeToDownload) {
                                        FilesPagerChildMediaFragment.access$5500(this.this$0, vault, fileModel);
                                    } else {
                                        this.this$0.promptCloudDownload();
                                    }
                                }
                            } else if (file == FileAction.CLOUD) {
                                this.this$0.optionsView.dismissSheet();
                                boolean isSafeToDownload;
                                try {
                                    Object[] args = {fileModel};
                                    isSafeToDownload = (Boolean) ((Class) ResourceBootstrap.resolve(8, 4, '\u4a51'))
                                            .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                // Four outcomes depending on local presence and the looked-up
                                // flag. When the file is neither local nor flagged, nothing
                                // happens and the sheet is still dismissed.
                                boolean isAvailableLocally = container.isAvailableLocally();
                                if (isAvailableLocally && isSafeToDownload) {
                                    FilesPagerChildMediaFragment.access$6100(this.this$0, vault, fileModel);
                                } else if (isAvailableLocally && !isSafeToDownload) {
                                    FilesPagerChildMediaFragment.access$4500(this.this$0, vault, fileModel);
                                } else if (isSafeToDownload && !isAvailableLocally) {
                                    FilesPagerChildMediaFragment.access$3800(this.this$0, vault, fileModel);
                                }
                            } else if (file == FileAction.ADD_STARRED) {
                                this.this$0.optionsView.dismissSheet();
                                // The id is read now, so the delayed runnable gets the value
                                // current at selection time.
                                final String vaultId = vault.getVaultId();
                                new Handler().postDelayed(new MediaFavouriteRunnable(this, container, vaultId), 250);
                            } else if (file == FileAction.RENAME) {
                                this.this$0.optionsView.dismissSheet();
                                new Handler().postDelayed(new RenameRunnable(this, container), 250);
                            } else if (file == FileAction.EXCLUDE_SYNC) {
                                // EXCLUDE_SYNC is the only action that leaves the sheet open and
                                // the only one that uses "add". The array is filled from the end,
                                // but each index still matches the (String, EncryptedFileDBModel,
                                // boolean) signature.
                                String vaultId = vault.getVaultId();
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = add;
                                    args[1] = fileModel;
                                    args[0] = vaultId;
                                    ((Class) ResourceBootstrap.resolve(36, 4, '\0'))
                                            .getMethod("\u02cb", String.class, EncryptedFileDBModel.class, boolean.class)
                                            .invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                            } else if (file == FileAction.SHARE) {
                                this.this$0.optionsView.dismissSheet();
                                new Handler().postDelayed(new ShareRunnable(this, fileModel, container, vault), 250);
                            } else if (file == FileAction.CLOUD_DELETE) {
                                this.this$0.optionsView.dismissSheet();
                                FilesPagerChildMediaFragment.access$4400(this.this$0, vault, container);
                            } else if (file == FileAction.DELETE) {
                                this.this$0.optionsView.dismissSheet();
                                // DELETE refreshes the fragment's vault field from its parent,
                                // which must be a FilesMainFragment; any other parent throws
                                // ClassCastException. The runnable gets the locally looked-up
                                // vault, not this field.
                                this.this$0.vault = ((FilesMainFragment) this.this$0.getParentFragment()).getVault();
                                new Handler().postDelayed(new MediaDeleteConfirmRunnable(this, fileModel, vault, container), 250);
                            } else if (file == FileAction.DETAILS) {
                                this.this$0.optionsView.dismissSheet();
                                new Handler().postDelayed(new DetailsRunnable(this, fileModel), 250);
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure, checked or not, leaves the handler unchanged, so a reflective error
            // reaches the caller.
            throw rethrow(throwable);
        }
    }

    /**
     * Opens the selected item. A file already named in the media dir skips the space check.
     * Otherwise the estimate must fit before a local file is opened or a remote one is handled by
     * the flag.
     */
    private void openFileOrDirectory(EncryptedFileDBModel fileModel, EncryptedFileContainer container, VaultDBModel vault) {
        try {
            if (new File(ExternalStorage.createMediaDir(), fileModel.getOriginalFileNameInternational()).exists()) {
                if (container.isAvailableLocally()) {
                    // An image whose encrypted file is null is not previewed. It falls through to
                    // the "dir" test and then to DecryptAndOpenTask.
                    if (StringUtils.equals(fileModel.getFileType(), "image") && container.getEncryptedFile() != null) {
                        // The preview receives the path of the encrypted file and whether viewMode
                        // is 0.
                        this.this$0.startActivity(EncryptedImagePreviewActivity.newSingleIntent(this.this$0.getActivity(), container.getEncryptedFile().getFile().getAbsolutePath(), this.this$0.viewMode == 0));
                        this.this$0.getActivity().overridePendingTransition(com.lanvozo.andrognito.R.anim.slide_left, com.lanvozo.andrognito.R.anim.slide_right);
                    } else if (StringUtils.equals(fileModel.getFileType(), "dir")) {
                        try {
                            // The task holds the activity and layout only through WeakReferences,
                            // so it does not keep them alive.
                            new DecryptFileTask(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), container)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (Exception e) {
                            Logger2.error(e.getMessage());
                            ErrorLogger.report(e);
                        }
                    } else {
                        try {
                            // This method passes true as the last argument. openDocument passes
                            // false for the same task.
                            DecryptAndOpenTask fileDecryptTask2 = new DecryptAndOpenTask(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), container, true);
                            fileDecryptTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (Exception e) {
                            Logger2.error(e.getMessage());
                            ErrorLogger.report(e);
                        }
                    }
                } else {
                    boolean isSafeToDownload;
                    try {
                        Object[] args = {fileModel};
                        isSafeToDownload = (Boolean) ((Class) ResourceBootstrap.resolve(8, 4, '\u4a51'))
                                .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (isSafeToDownload) {
                        FilesPagerChildMediaFragment.access$5500(this.this$0, vault, fileModel);
                    } else {
                        this.this$0.promptCloudDownload();
                    }
                }
            } else {
                long fileLength = 0;
                try {
                    fileLength = Long.parseLong(fileModel.getFileSize());
                } catch (NumberFormatException e) {
                }
                if (StringUtils.equals(fileModel.getFileType(), "dir")) {
                    fileLength *= 2;
                }
                // Space estimate used before opening a file that is not yet in the media dir. If
                // the size string is null or not a number, parseLong throws NumberFormatException
                // and the estimate stays 0. A "dir" counts double: a size of "500" needs 1000.
                long filesRequired = 0 + fileLength;
                long availableStorage = ExternalStorage.getAvailableStorage();
                // The comparison is strict, so equal values fail. With 1000 required and 1000
                // available, access$5400 receives (1000, 1000) and nothing is opened.
                if (filesRequired < availableStorage) {
                    if (container.isAvailableLocally()) {
                        if (StringUtils.equals(fileModel.getFileType(), "image") && container.getEncryptedFile() != null) {
                            if (this.this$0.layoutManager != null) {
                                // Visible positions are saved before launching the multi-image
                                // preview. With no layout manager, the previous values are kept.
                                this.this$0.firstVisiblePosition = this.this$0.layoutManager.findFirstCompletelyVisibleItemPosition();
                                this.this$0.lastVisiblePosition = this.this$0.layoutManager.findLastCompletelyVisibleItemPosition();
                            }
                            // Request code 6060 identifies this result when it comes back. Unlike
                            // the single-image intent, this intent takes the selected position
                            // rather than a path.
                            this.this$0.startActivityForResult(EncryptedImagePreviewActivity.newMultipleIntent(this.this$0.getActivity(), this.this$0.selectedPosition), 6060);
                            this.this$0.getActivity().overridePendingTransition(com.lanvozo.andrognito.R.anim.slide_left, com.lanvozo.andrognito.R.anim.slide_right);
                        } else {
                            try {
                                DecryptAndOpenTask decryptTask = new DecryptAndOpenTask(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), container, true);
                                decryptTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } catch (Exception e) {
                                Logger2.error(e.getMessage());
                                ErrorLogger.report(e);
                            }
                        }
                    } else {
                        boolean isSafeToDownload;
                        try {
                            Object[] args = {fileModel};
                            isSafeToDownload = (Boolean) ((Class) ResourceBootstrap.resolve(8, 4, '\u4a51'))
                                    .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (isSafeToDownload) {
                            FilesPagerChildMediaFragment.access$5500(this.this$0, vault, fileModel);
                        } else {
                            this.this$0.promptCloudDownload();
                        }
                    }
                } else {
                    // The required and available amounts are passed on so the fragment can report
                    // the shortfall.
                    FilesPagerChildMediaFragment.access$5400(this.this$0, filesRequired, availableStorage);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Same flow as openFileOrDirectory without the image and "dir" branches. Every local file goes
     * to DecryptAndOpenTask with false.
     */
    private void openDocument(EncryptedFileDBModel fileModel, EncryptedFileContainer container, VaultDBModel vaultDBModel) {
        try {
            if (new File(ExternalStorage.createMediaDir(), fileModel.getOriginalFileNameInternational()).exists()) {
                if (container.isAvailableLocally()) {
                    try {
                        DecryptAndOpenTask fileDecryptTask2 = new DecryptAndOpenTask(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), container, false);
                        fileDecryptTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                        ErrorLogger.report(e);
                    }
                } else {
                    boolean isSafeToDownload;
                    try {
                        Object[] args = {fileModel};
                        isSafeToDownload = (Boolean) ((Class) ResourceBootstrap.resolve(8, 4, '\u4a51'))
                                .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (isSafeToDownload) {
                        FilesPagerChildMediaFragment.access$5500(this.this$0, vaultDBModel, fileModel);
                    } else {
                        this.this$0.promptCloudDownload();
                    }
                }
            } else {
                long fileLength = 0;
                try {
                    fileLength = Long.parseLong(fileModel.getFileSize());
                } catch (NumberFormatException e) {
                }
                if (StringUtils.equals(fileModel.getFileType(), "dir")) {
                    fileLength *= 2;
                }
                long filesRequired = 0 + fileLength;
                long availableStorage = ExternalStorage.getAvailableStorage();
                if (filesRequired < availableStorage) {
                    if (container.isAvailableLocally()) {
                        try {
                            DecryptAndOpenTask decryptTask = new DecryptAndOpenTask(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), container, false);
                            decryptTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (Exception e) {
                            Logger2.error(e.getMessage());
                            ErrorLogger.report(e);
                        }
                    } else {
                        boolean isSafeToDownload;
                        try {
                            Object[] args = {fileModel};
                            isSafeToDownload = (Boolean) ((Class) ResourceBootstrap.resolve(8, 4, '\u4a51'))
                                    .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (isSafeToDownload) {
                            FilesPagerChildMediaFragment.access$5500(this.this$0, vaultDBModel, fileModel);
                        } else {
                            this.this$0.promptCloudDownload();
                        }
                    }
                } else {
                    FilesPagerChildMediaFragment.access$5400(this.this$0, filesRequired, availableStorage);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Goes through the fragment. showDetails instead calls FileDetailsHelper directly.
     */
    private void showFileDetails(EncryptedFileContainer container) {
        FilesPagerChildMediaFragment.access$4300(this.this$0, container);
    }

    /**
     * A null original name makes the whole export a silent no-op. The other entry points pass the
     * name to File without this check.
     */
    private void exportFiles(EncryptedFileDBModel file, EncryptedFileContainer container, VaultDBModel vaultDBModel) {
        try {
            if (file.getOriginalFileNameInternational() != null) {
                if (new File(ExternalStorage.createMediaDir(), file.getOriginalFileNameInternational()).exists()) {
                    if (container.isAvailableLocally()) {
                        // DecryptExportTask takes a list, so the single container is wrapped in
                        // one.
                        List containers = new ArrayList();
                        containers.add(container);
                        try {
                            DecryptExportTask decryptExportTask = new DecryptExportTask(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), containers);
                            decryptExportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (Exception e) {
                            Logger2.error(e.getMessage());
                            ErrorLogger.report(e);
                        }
                    } else {
                        boolean isSafeToDownload;
                        try {
                            Object[] args = {file};
                            isSafeToDownload = (Boolean) ((Class) ResourceBootstrap.resolve(8, 4, '\u4a51'))
                                    .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (isSafeToDownload) {
                            FilesPagerChildMediaFragment.access$5500(this.this$0, vaultDBModel, file);
                        } else {
                            this.this$0.promptCloudDownload();
                        }
                    }
                } else {
                    long fileLength = 0;
                    try {
                        fileLength = Long.parseLong(file.getFileSize());
                    } catch (NumberFormatException e) {
                    }
                    if (StringUtils.equals(file.getFileType(), "dir")) {
                        fileLength *= 2;
                    }
                    long filesRequired = 0 + fileLength;
                    long availableStorage = ExternalStorage.getAvailableStorage();
                    if (filesRequired < availableStorage) {
                        if (container.isAvailableLocally()) {
                            List exportContainers = new ArrayList();
                            exportContainers.add(container);
                            try {
                                DecryptExportTask exportTask = new DecryptExportTask(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), exportContainers);
                                exportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } catch (Exception e) {
                                Logger2.error(e.getMessage());
                                ErrorLogger.report(e);
                            }
                        } else {
                            boolean isSafeToDownload;
                            try {
                                Object[] args = {file};
                                isSafeToDownload = (Boolean) ((Class) ResourceBootstrap.resolve(8, 4, '\u4a51'))
                                        .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (isSafeToDownload) {
                                FilesPagerChildMediaFragment.access$5500(this.this$0, vaultDBModel, file);
                            } else {
                                this.this$0.promptCloudDownload();
                            }
                        }
                    } else {
                        FilesPagerChildMediaFragment.access$5400(this.this$0, filesRequired, availableStorage);
                    }
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void showConfirmDialog(EncryptedFileDBModel file, EncryptedFileContainer container, VaultDBModel vaultDBModel) {
        new DialogHelper.Builder(this.this$0.getActivity()).setTitleColor(ResourceUtils.getColor(R.color.pAccent)).setIcon(ResourceUtils.getDrawable(R.drawable.ic_delete_orange_red_24dp)).setTitle(ResourceUtils.getString(R.string.confirm_delete_title)).setPositiveButton(ResourceUtils.getString(R.string.positive_delete)).setNegativeButton(ResourceUtils.getString(R.string.negative_cancel)).setMessage(ResourceUtils.getString(R.string.confirm_delete_message)).setCallback(new DeleteConfirmListener(this, file, container, vaultDBModel)).show();
    }

    private void showDetails(EncryptedFileDBModel file) {
        // Only a weak reference to the activity is handed to the helper.
        FileDetailsHelper.showEncryptedFileDetails(new WeakReference<Activity>(this.this$0.getActivity()), file);
    }

    /**
     * The space check comes first. If it passes, a local flagged file is uploaded when online, a
     * local unflagged file goes through uploadSelected, and a remote file follows the usual
     * flag-based download choice.
     */
    private void continueCloudUpload(EncryptedFileDBModel file, EncryptedFileContainer container, VaultDBModel vaultDBModel, AlertDialogBuilder dialog, Response2 action) {
        try {
            long fileLength = 0;
            try {
                fileLength = Long.parseLong(file.getFileSize());
            } catch (NumberFormatException e) {
            }
            if (StringUtils.equals(file.getFileType(), "dir")) {
                fileLength *= 2;
            }
            long filesRequired = 0 + fileLength;
            long availableStorage = ExternalStorage.getAvailableStorage();
            if (filesRequired >= availableStorage) {
                FilesPagerChildMediaFragment.access$5400(this.this$0, filesRequired, availableStorage);
            } else if (container.isAvailableLocally()) {
                boolean isSafeToDownload;
                try {
                    Object[] args = {file};
                    isSafeToDownload = (Boolean) ((Class) ResourceBootstrap.resolve(8, 4, '\u4a51'))
                            .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (isSafeToDownload) {
                    if (NetworkUtils2.isConnected(AndrognitoApplication.getAppContext())) {
                        // Counter and pending list are reset to this one container before the
                        // dialog is created and the upload starts, so the upload begins from a
                        // clean count.
                        this.this$0.uploadedCount = 0;
                        this.this$0.pendingContainers = new ArrayList();
                        this.this$0.pendingContainers.add(container);
                        this.this$0.progressDialog = NoticeHelper.createDialog(this.this$0.getActivity(), ResourceUtils.getString(R.string.upload_cancel));
                        // Instance of the reflectively resolved class, then the upload call on it
                        Object instance;
                        // A no-argument static method on the resolved class returns the object the
                        // upload method is invoked on.
                        try {
                            instance = ((Class) ResourceBootstrap.resolve(8, 4, '\u4a51'))
                                    .getMethod("\u02cb", null).invoke(null, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            // Indices follow the (VaultDBModel, EncryptedFileDBModel, int, int,
                            // boolean) signature even though they are filled in reverse.
                            Object[] args = new Object[5];
                            args[4] = true;
                            args[3] = 1;
                            args[2] = 1;
                            args[1] = file;
                            args[0] = vaultDBModel;
                            ((Class) ResourceBootstrap.resolve(8, 4, '\u4a51'))
                                    .getMethod("\u02cb", VaultDBModel.class, EncryptedFileDBModel.class, int.class,
                                            int.class, boolean.class).invoke(instance, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Return here so the offline snackbar below is not shown after a started
                        // upload.
                        return;
                    }
                    // With no connection, only a snackbar is shown after 500 ms. Nothing is
                    // queued.
                    NoticeHelper.showSnackbarDelayed(this.this$0.coordinatorLayout, ResourceUtils.getString(R.string.no_internet_connection), ResourceUtils.getColor(R.color.pTransparent), -1, null, 500);
                    return;
                }
                // The selection is replaced, not appended to, so uploadSelected sees only this
                // container.
                this.this$0.selectedContainers = new ArrayList();
                this.this$0.selectedContainers.add(container);
                this.this$0.uploadSelected();
            } else {
                boolean isSafeToDownload;
                try {
                    Object[] args = {file};
                    isSafeToDownload = (Boolean) ((Class) ResourceBootstrap.resolve(8, 4, '\u4a51'))
                            .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (isSafeToDownload) {
                    FilesPagerChildMediaFragment.access$5500(this.this$0, vaultDBModel, file);
                } else {
                    this.this$0.promptCloudDownload();
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static forwarders to the private methods, so holders of this listener, such as the runnables
     * built above, can call them.
     */
    public static void callShowConfirmDialog(MediaPagerOptionsListener listener, EncryptedFileDBModel file,
            EncryptedFileContainer container, VaultDBModel vaultDBModel) {
        listener.showConfirmDialog(file, container, vaultDBModel);
    }

    public static void callOpenDocument(MediaPagerOptionsListener listener, EncryptedFileDBModel file,
            EncryptedFileContainer container, VaultDBModel vaultDBModel) {
        listener.openDocument(file, container, vaultDBModel);
    }

    public static void callShowFileDetails(MediaPagerOptionsListener listener, EncryptedFileContainer container) {
        listener.showFileDetails(container);
    }

    public static void callShowDetails(MediaPagerOptionsListener listener, EncryptedFileDBModel file) {
        listener.showDetails(file);
    }

    public static void callExportFiles(MediaPagerOptionsListener listener, EncryptedFileDBModel file,
            EncryptedFileContainer container, VaultDBModel vaultDBModel) {
        listener.exportFiles(file, container, vaultDBModel);
    }

    public static void callContinueCloudUpload(MediaPagerOptionsListener listener, EncryptedFileDBModel file,
            EncryptedFileContainer container, VaultDBModel vaultDBModel, AlertDialogBuilder dialog, Response2 action) {
        listener.continueCloudUpload(file, container, vaultDBModel, dialog, action);
    }

    public static void callOpenFileOrDirectory(MediaPagerOptionsListener listener, EncryptedFileDBModel file,
            EncryptedFileContainer container, VaultDBModel vaultDBModel) {
        listener.openFileOrDirectory(file, container, vaultDBModel);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so checked throwables pass through without being
        // declared. This method never returns normally. Its RuntimeException return type only lets
        // callers write "throw rethrow(t)" so the compiler sees that branch end.
        throw (T) thrown;
    }
}
