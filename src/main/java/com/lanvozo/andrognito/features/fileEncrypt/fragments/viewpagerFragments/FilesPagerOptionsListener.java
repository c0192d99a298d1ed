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

import app.core.AlertDialogBuilder;
import app.core.AndrognitoApplication;
import app.core.DecryptExportTask;
import app.core.DecryptFileTask;
import app.core.DialogHelper;
import app.core.EncryptedFileCallback;
import app.core.EncryptedImagePreviewActivity;
import app.core.ErrorHandler;
import app.core.DecryptAndOpenTask;
import app.core.FileDetailsHelper;
import app.core.FileOptionsView;
import app.core.FileSizes;
import app.core.FirstFileActionRunnable;
import app.core.Logger2;
import app.core.NetworkUtils2;
import app.core.OpenFileRunnable;
import app.core.RenameFileRunnable;
import app.core.ReflectionLoader;
import app.core.Response;
import app.core.ResourceUtils;
import app.core.SecondFileActionRunnable;
import app.core.ShowDetailsRunnable;
import app.core.ToastUtils;
import app.core.VaultFileRunnable;

import org.apache.commons.lang3.StringUtils;

public class FilesPagerOptionsListener implements BottomSheetOptionsAdapter.OnOptionSelectedListener {
    final FilesPagerChildFragment fragment;

    FilesPagerOptionsListener(FilesPagerChildFragment filesPagerChildFragment) {
        this.fragment = filesPagerChildFragment;
    }

    @Override
    public void onOptionSelected(FileOptionsView.FileAction action, boolean isSwitchOn) {
        if (this.fragment.selectedIndex >= 0) {
            EncryptedFileContainer container = this.fragment.containerAdapter.getItem(this.fragment.selectedIndex);
            if (container != null) {
                EncryptedFileDBModel fileDBModel = container.getEncryptedFileDBModel();
                if (fileDBModel != null) {
                    VaultDBModel vault;
                    try {
                        vault = (VaultDBModel) ((Class) ReflectionLoader.invokeCharMethod(43, 4, '\u1e4e')).getMethod("\u02ce", new Class[0]).invoke(null, new Object[0]);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw sneakyThrow(cause != null ? cause : e);
                    }
                    if (vault != null) {
                        if (action == FileOptionsView.FileAction.OPEN) {
                            this.fragment.bottomSheet.closeSheet();
                            new Handler().postDelayed(new OpenFileRunnable(this, fileDBModel, container, vault), 250);
                        } else if (action == FileOptionsView.FileAction.OPEN_WITH) {
                            this.fragment.bottomSheet.closeSheet();
                            new Handler().postDelayed(new SecondFileActionRunnable(this, fileDBModel, container, vault), 250);
                        } else if (action == FileOptionsView.FileAction.DECRYPT_EXPORT) {
                            this.fragment.bottomSheet.closeSheet();
                            boolean cloudEnabled;
                            if (container.isAvailableLocally()) {
                                new Handler().postDelayed(new VaultFileRunnable(this, fileDBModel, container, vault), 250);
                            } else {
                                try {
                                    cloudEnabled = ((Boolean) ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", new Class[]{EncryptedFileDBModel.class}).invoke(null, new Object[]{fileDBModel})).booleanValue();
                                } catch (Throwable e2) {
                                    Throwable cause = e2.getCause();
                                    throw sneakyThrow(cause != null ? cause : e2);
                                }
                                if (cloudEnabled) {
                                    FilesPagerChildFragment.access$3900(this.fragment, vault, fileDBModel);
                                } else {
                                    this.fragment.showUnavailableDialog();
                                }
                            }
                        } else if (action == FileOptionsView.FileAction.CLOUD) {
                            this.fragment.bottomSheet.closeSheet();
                            boolean cloudEnabled;
                            try {
                                cloudEnabled = ((Boolean) ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", new Class[]{EncryptedFileDBModel.class}).invoke(null, new Object[]{fileDBModel})).booleanValue();
                            } catch (Throwable e22) {
                                Throwable cause = e22.getCause();
                                throw sneakyThrow(cause != null ? cause : e22);
                            }
                            boolean localAvailable = container.isAvailableLocally();
                            if (localAvailable && cloudEnabled) {
                                FilesPagerChildFragment.access$3800(this.fragment, vault, container);
                            } else if (localAvailable && !cloudEnabled) {
                                FilesPagerChildFragment.access$5800(this.fragment, vault, fileDBModel);
                            } else if (cloudEnabled && !localAvailable) {
                                FilesPagerChildFragment.access$4300(this.fragment, vault, fileDBModel);
                            }
                        } else if (action == FileOptionsView.FileAction.ADD_STARRED) {
                            this.fragment.bottomSheet.closeSheet();
                            String vaultId = vault.getVaultId();
                            new Handler().postDelayed(new SaveFileRunnable(this, container, vaultId), 250);
                        } else if (action == FileOptionsView.FileAction.RENAME) {
                            this.fragment.bottomSheet.closeSheet();
                            new Handler().postDelayed(new RenameFileRunnable(this, container), 250);
                        } else if (action == FileOptionsView.FileAction.EXCLUDE_SYNC) {
                            String vaultId = vault.getVaultId();
                            try {
                                ((Class) ReflectionLoader.invokeCharMethod(36, 4, '\u0000')).getMethod("\u02cb", new Class[]{String.class, EncryptedFileDBModel.class, Boolean.TYPE}).invoke(null, new Object[]{vaultId, fileDBModel, Boolean.valueOf(isSwitchOn)});
                            } catch (Throwable e222) {
                                Throwable cause = e222.getCause();
                                throw sneakyThrow(cause != null ? cause : e222);
                            }
                        } else if (action == FileOptionsView.FileAction.SHARE) {
                            this.fragment.bottomSheet.closeSheet();
                            new Handler().postDelayed(new FirstFileActionRunnable(this, fileDBModel, container, vault), 250);
                        } else if (action == FileOptionsView.FileAction.CLOUD_DELETE) {
                            this.fragment.bottomSheet.closeSheet();
                            FilesPagerChildFragment.access$4800(this.fragment, vault, container);
                        } else if (action == FileOptionsView.FileAction.DELETE) {
                            this.fragment.bottomSheet.closeSheet();
                            this.fragment.vault = ((FilesMainFragment) this.fragment.getParentFragment()).getVault();
                            new Handler().postDelayed(new ShowConfirmDialogRunnable(this, fileDBModel, vault, container), 250);
                        } else if (action == FileOptionsView.FileAction.DETAILS) {
                            this.fragment.bottomSheet.closeSheet();
                            new Handler().postDelayed(new ShowDetailsRunnable(this, fileDBModel), 250);
                        }
                    }
                }
            }
        }
    }

    private void openFileWithPreview(EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        File privateMediaDir = new File(FileSizes.createMediaDir(), fileDBModel.getOriginalFileNameInternational());
        if (privateMediaDir.exists()) {
            if (container.isAvailableLocally()) {
                if (StringUtils.equals(fileDBModel.getFileType(), "image") && container.getEncryptedFile() != null) {
                    this.fragment.startActivity(EncryptedImagePreviewActivity.newSingleIntent(this.fragment.getActivity(), container.getEncryptedFile().getFile().getAbsolutePath(), this.fragment.previewLock == 0));
                    this.fragment.getActivity().overridePendingTransition(com.lanvozo.andrognito.R.anim.preview_enter, com.lanvozo.andrognito.R.anim.hold);
                } else if (StringUtils.equals(fileDBModel.getFileType(), "dir")) {
                    try {
                        new DecryptFileTask(new WeakReference(this.fragment.getActivity()), new WeakReference(this.fragment.coordinatorLayout), container).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception exception) {
                        Logger2.error(exception.getMessage());
                        ErrorHandler.handle(exception);
                    }
                } else {
                    try {
                        new DecryptAndOpenTask(new WeakReference(this.fragment.getActivity()), new WeakReference(this.fragment.coordinatorLayout), container, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception exception2) {
                        Logger2.error(exception2.getMessage());
                        ErrorHandler.handle(exception2);
                    }
                }
            } else {
                boolean toCloud;
                try {
                    toCloud = ((Boolean) ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", new Class[]{EncryptedFileDBModel.class}).invoke(null, new Object[]{fileDBModel})).booleanValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw sneakyThrow(cause != null ? cause : e);
                }
                if (toCloud) {
                    FilesPagerChildFragment.access$3900(this.fragment, vault, fileDBModel);
                } else {
                    this.fragment.showUnavailableDialog();
                }
            }
            return;
        }
        long targetSize = 0;
        try {
            targetSize = Long.parseLong(fileDBModel.getFileSize());
        } catch (NumberFormatException e2) {
        }
        // Directories are counted twice when checking free space
        if (StringUtils.equals(fileDBModel.getFileType(), "dir")) {
            targetSize *= 2;
        }
        long totalSize = 0 + targetSize;
        long availableSize = FileSizes.getAvailableStorage();
        if (totalSize < availableSize) {
            if (container.isAvailableLocally()) {
                if (StringUtils.equals(fileDBModel.getFileType(), "image") && container.getEncryptedFile() != null) {
                    this.fragment.startActivity(EncryptedImagePreviewActivity.newSingleIntent(this.fragment.getActivity(), container.getEncryptedFile().getFile().getAbsolutePath(), this.fragment.previewLock == 0));
                    this.fragment.getActivity().overridePendingTransition(com.lanvozo.andrognito.R.anim.preview_enter, com.lanvozo.andrognito.R.anim.hold);
                } else if (StringUtils.equals(fileDBModel.getFileType(), "dir")) {
                    try {
                        new DecryptFileTask(new WeakReference(this.fragment.getActivity()), new WeakReference(this.fragment.coordinatorLayout), container).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception exception22) {
                        Logger2.error(exception22.getMessage());
                        ErrorHandler.handle(exception22);
                    }
                } else {
                    try {
                        new DecryptAndOpenTask(new WeakReference(this.fragment.getActivity()), new WeakReference(this.fragment.coordinatorLayout), container, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception exception222) {
                        Logger2.error(exception222.getMessage());
                        ErrorHandler.handle(exception222);
                    }
                }
            } else {
                boolean toCloud;
                try {
                    toCloud = ((Boolean) ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", new Class[]{EncryptedFileDBModel.class}).invoke(null, new Object[]{fileDBModel})).booleanValue();
                } catch (Throwable e22) {
                    Throwable cause = e22.getCause();
                    throw sneakyThrow(cause != null ? cause : e22);
                }
                if (toCloud) {
                    FilesPagerChildFragment.access$3900(this.fragment, vault, fileDBModel);
                } else {
                    this.fragment.showUnavailableDialog();
                }
            }
            return;
        }
        FilesPagerChildFragment.access$3600(this.fragment, totalSize, availableSize);
    }

    private void openFileNoPreview(EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        File privateMediaDir = new File(FileSizes.createMediaDir(), fileDBModel.getOriginalFileNameInternational());
        if (privateMediaDir.exists()) {
            if (container.isAvailableLocally()) {
                try {
                    new DecryptAndOpenTask(new WeakReference(this.fragment.getActivity()), new WeakReference(this.fragment.coordinatorLayout), container, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception exception) {
                    Logger2.error(exception.getMessage());
                    ErrorHandler.handle(exception);
                }
            } else {
                boolean toCloud;
                try {
                    toCloud = ((Boolean) ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", new Class[]{EncryptedFileDBModel.class}).invoke(null, new Object[]{fileDBModel})).booleanValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw sneakyThrow(cause != null ? cause : e);
                }
                if (toCloud) {
                    FilesPagerChildFragment.access$3900(this.fragment, vault, fileDBModel);
                } else {
                    this.fragment.showUnavailableDialog();
                }
            }
            return;
        }
        long targetSize = 0;
        try {
            targetSize = Long.parseLong(fileDBModel.getFileSize());
        } catch (NumberFormatException e2) {
        }
        if (StringUtils.equals(fileDBModel.getFileType(), "dir")) {
            targetSize *= 2;
        }
        long totalSize = 0 + targetSize;
        long availableSize = FileSizes.getAvailableStorage();
        if (totalSize < availableSize) {
            if (container.isAvailableLocally()) {
                try {
                    new DecryptAndOpenTask(new WeakReference(this.fragment.getActivity()), new WeakReference(this.fragment.coordinatorLayout), container, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception exception2) {
                    Logger2.error(exception2.getMessage());
                    ErrorHandler.handle(exception2);
                }
            } else {
                boolean toCloud;
                try {
                    toCloud = ((Boolean) ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", new Class[]{EncryptedFileDBModel.class}).invoke(null, new Object[]{fileDBModel})).booleanValue();
                } catch (Throwable e222) {
                    Throwable cause = e222.getCause();
                    throw sneakyThrow(cause != null ? cause : e222);
                }
                if (toCloud) {
                    FilesPagerChildFragment.access$3900(this.fragment, vault, fileDBModel);
                } else {
                    this.fragment.showUnavailableDialog();
                }
            }
            return;
        }
        FilesPagerChildFragment.access$3600(this.fragment, totalSize, availableSize);
    }

    private void showConfirmDialog(EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(this.fragment.getActivity()).setHeaderColor(ResourceUtils.getColor(R.color.error_snackbar)).setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert)).setTitle(ResourceUtils.getString(R.string.delete_files_title)).setMessage(ResourceUtils.getString(R.string.delete_files_message)).setPositiveButton(ResourceUtils.getString(R.string.action_allow)).setNegativeButton(ResourceUtils.getString(R.string.action_no_thanks));
        dialogBuilder.setCallback(new EncryptedFileCallback(this, fileDBModel, container, vault)).show();
    }

    private void checkSizeAndSave(EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault, AlertDialogBuilder dialogBuilder, Response response) {
        long targetSize = 0;
        try {
            targetSize = Long.parseLong(fileDBModel.getFileSize());
        } catch (NumberFormatException e) {
        }
        if (StringUtils.equals(fileDBModel.getFileType(), "dir")) {
            targetSize *= 2;
        }
        long totalSize = 0 + targetSize;
        long availableSize = FileSizes.getAvailableStorage();
        if (totalSize < availableSize) {
            if (container.isAvailableLocally()) {
                boolean toCloud;
                try {
                    toCloud = ((Boolean) ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", new Class[]{EncryptedFileDBModel.class}).invoke(null, new Object[]{fileDBModel})).booleanValue();
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    throw sneakyThrow(cause != null ? cause : e2);
                }
                if (toCloud) {
                    if (NetworkUtils2.isOnline(AndrognitoApplication.getAppContext())) {
                        this.fragment.downloadIndex = 0;
                        this.fragment.selectedContainers = new ArrayList();
                        this.fragment.selectedContainers.add(container);
                        this.fragment.progressDialog = ToastUtils.createDialog(this.fragment.getActivity(), ResourceUtils.getString(R.string.please_wait));
                        Object instance;
                        try {
                            instance = ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u02cb", new Class[0]).invoke(null, new Object[0]);
                        } catch (Throwable e3) {
                            Throwable cause = e3.getCause();
                            throw sneakyThrow(cause != null ? cause : e3);
                        }
                        try {
                            ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u02cb", new Class[]{VaultDBModel.class, EncryptedFileDBModel.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}).invoke(instance, new Object[]{vault, fileDBModel, Integer.valueOf(1), Integer.valueOf(1), Boolean.valueOf(true)});
                        } catch (Throwable e4) {
                            Throwable cause = e4.getCause();
                            throw sneakyThrow(cause != null ? cause : e4);
                        }
                    } else {
                        ToastUtils.showSnackbar(this.fragment.coordinatorLayout, ResourceUtils.getString(R.string.files_deleted), ResourceUtils.getColor(R.color.dialog_header), -1, null, 500L);
                    }
                } else {
                    this.fragment.pendingContainers = new ArrayList();
                    this.fragment.pendingContainers.add(container);
                    this.fragment.startPendingAction();
                }
            } else {
                boolean toCloud;
                try {
                    toCloud = ((Boolean) ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", new Class[]{EncryptedFileDBModel.class}).invoke(null, new Object[]{fileDBModel})).booleanValue();
                } catch (Throwable e22) {
                    Throwable cause = e22.getCause();
                    throw sneakyThrow(cause != null ? cause : e22);
                }
                if (toCloud) {
                    FilesPagerChildFragment.access$3900(this.fragment, vault, fileDBModel);
                } else {
                    this.fragment.showUnavailableDialog();
                }
            }
            return;
        }
        FilesPagerChildFragment.access$3600(this.fragment, totalSize, availableSize);
    }

    private void notifyContainerChanged(EncryptedFileContainer container) {
        FilesPagerChildFragment.access$3700(this.fragment, container);
    }

    private void openFileInBackgroundList(EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        if (fileDBModel.getOriginalFileNameInternational() != null) {
            File privateMediaDir = new File(FileSizes.createMediaDir(), fileDBModel.getOriginalFileNameInternational());
            if (privateMediaDir.exists()) {
                if (container.isAvailableLocally()) {
                    List<EncryptedFileContainer> encryptedFileList = new ArrayList();
                    encryptedFileList.add(container);
                    try {
                        new DecryptExportTask(new WeakReference(this.fragment.getActivity()), new WeakReference(this.fragment.coordinatorLayout), encryptedFileList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception exception) {
                        Logger2.error(exception.getMessage());
                        ErrorHandler.handle(exception);
                    }
                } else {
                    boolean toCloud;
                    try {
                        toCloud = ((Boolean) ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", new Class[]{EncryptedFileDBModel.class}).invoke(null, new Object[]{fileDBModel})).booleanValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw sneakyThrow(cause != null ? cause : e);
                    }
                    if (toCloud) {
                        FilesPagerChildFragment.access$3900(this.fragment, vault, fileDBModel);
                    } else {
                        this.fragment.showUnavailableDialog();
                    }
                }
                return;
            }
            long targetSize = 0;
            try {
                targetSize = Long.parseLong(fileDBModel.getFileSize());
            } catch (NumberFormatException e2) {
            }
            if (StringUtils.equals(fileDBModel.getFileType(), "dir")) {
                targetSize *= 2;
            }
            long totalSize = 0 + targetSize;
            long availableSize = FileSizes.getAvailableStorage();
            if (totalSize < availableSize) {
                List<EncryptedFileContainer> encryptedFileList2;
                if (container.isAvailableLocally()) {
                    encryptedFileList2 = new ArrayList();
                    encryptedFileList2.add(container);
                    try {
                        new DecryptExportTask(new WeakReference(this.fragment.getActivity()), new WeakReference(this.fragment.coordinatorLayout), encryptedFileList2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception exception2) {
                        Logger2.error(exception2.getMessage());
                        ErrorHandler.handle(exception2);
                    }
                } else {
                    boolean toCloud;
                    try {
                        toCloud = ((Boolean) ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", new Class[]{EncryptedFileDBModel.class}).invoke(null, new Object[]{fileDBModel})).booleanValue();
                    } catch (Throwable e22) {
                        Throwable cause = e22.getCause();
                        throw sneakyThrow(cause != null ? cause : e22);
                    }
                    if (toCloud) {
                        FilesPagerChildFragment.access$3900(this.fragment, vault, fileDBModel);
                    } else {
                        this.fragment.showUnavailableDialog();
                    }
                }
            } else {
                FilesPagerChildFragment.access$3600(this.fragment, totalSize, availableSize);
            }
        }
    }

    private void showFileDetails(EncryptedFileDBModel fileDBModel) {
        FileDetailsHelper.showEncryptedFileDetails(new WeakReference<Activity>(this.fragment.getActivity()), fileDBModel);
    }

    public static void callOpenFileNoPreview(FilesPagerOptionsListener listener, EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        listener.openFileNoPreview(fileDBModel, container, vault);
    }

    public static void callCheckSizeAndSave(FilesPagerOptionsListener listener, EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault, AlertDialogBuilder dialogBuilder, Response response) {
        listener.checkSizeAndSave(fileDBModel, container, vault, dialogBuilder, response);
    }

    public static void callOpenFileWithPreview(FilesPagerOptionsListener listener, EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        listener.openFileWithPreview(fileDBModel, container, vault);
    }

    public static void callOpenFileInBackgroundList(FilesPagerOptionsListener listener, EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        listener.openFileInBackgroundList(fileDBModel, container, vault);
    }

    public static void callNotifyContainerChanged(FilesPagerOptionsListener listener, EncryptedFileContainer container) {
        listener.notifyContainerChanged(container);
    }

    public static void callShowFileDetails(FilesPagerOptionsListener listener, EncryptedFileDBModel fileDBModel) {
        listener.showFileDetails(fileDBModel);
    }

    public static void callShowConfirmDialog(FilesPagerOptionsListener listener, EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        listener.showConfirmDialog(fileDBModel, container, vault);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
