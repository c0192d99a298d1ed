package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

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
import app.core.AppContext;
import app.core.DecryptExportTask;
import app.core.DecryptFileTask;
import app.core.DialogHelper;
import app.core.EncryptedFileCallback;
import app.core.EncryptedImagePreviewActivity;
import app.core.ErrorHandler;
import app.core.FileDecryptTask2;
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

public class FilesPagerChildFragment$1 implements BottomSheetOptionsAdapter.OnOptionSelectedListener {
    final FilesPagerChildFragment this$0;

    FilesPagerChildFragment$1(FilesPagerChildFragment filesPagerChildFragment) {
        this.this$0 = filesPagerChildFragment;
    }

    @Override
    public void onOptionSelected(FileOptionsView.FileAction action, boolean isSwitchOn) {
        if (this.this$0.selectedIndex >= 0) {
            EncryptedFileContainer container = this.this$0.containerAdapter.getContainer(this.this$0.selectedIndex);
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
                            this.this$0.bottomSheet.closeSheet();
                            new Handler().postDelayed(new OpenFileRunnable(this, fileDBModel, container, vault), 250);
                        } else if (action == FileOptionsView.FileAction.OPEN_WITH) {
                            this.this$0.bottomSheet.closeSheet();
                            new Handler().postDelayed(new SecondFileActionRunnable(this, fileDBModel, container, vault), 250);
                        } else if (action == FileOptionsView.FileAction.DECRYPT_EXPORT) {
                            this.this$0.bottomSheet.closeSheet();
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
                                    FilesPagerChildFragment.access$3900(this.this$0, vault, fileDBModel);
                                } else {
                                    this.this$0.showUnavailableDialog();
                                }
                            }
                        } else if (action == FileOptionsView.FileAction.CLOUD) {
                            this.this$0.bottomSheet.closeSheet();
                            boolean cloudEnabled;
                            try {
                                cloudEnabled = ((Boolean) ((Class) ReflectionLoader.invokeCharMethod(8, 4, '\u4a51')).getMethod("\u0971", new Class[]{EncryptedFileDBModel.class}).invoke(null, new Object[]{fileDBModel})).booleanValue();
                            } catch (Throwable e22) {
                                Throwable cause = e22.getCause();
                                throw sneakyThrow(cause != null ? cause : e22);
                            }
                            boolean localAvailable = container.isAvailableLocally();
                            if (localAvailable && cloudEnabled) {
                                FilesPagerChildFragment.access$3800(this.this$0, vault, container);
                            } else if (localAvailable && !cloudEnabled) {
                                FilesPagerChildFragment.access$5800(this.this$0, vault, fileDBModel);
                            } else if (cloudEnabled && !localAvailable) {
                                FilesPagerChildFragment.access$4300(this.this$0, vault, fileDBModel);
                            }
                        } else if (action == FileOptionsView.FileAction.ADD_STARRED) {
                            this.this$0.bottomSheet.closeSheet();
                            String vaultId = vault.getVaultId();
                            new Handler().postDelayed(new FilesPagerChildFragment$1$3(this, container, vaultId), 250);
                        } else if (action == FileOptionsView.FileAction.RENAME) {
                            this.this$0.bottomSheet.closeSheet();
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
                            this.this$0.bottomSheet.closeSheet();
                            new Handler().postDelayed(new FirstFileActionRunnable(this, fileDBModel, container, vault), 250);
                        } else if (action == FileOptionsView.FileAction.CLOUD_DELETE) {
                            this.this$0.bottomSheet.closeSheet();
                            FilesPagerChildFragment.access$4800(this.this$0, vault, container);
                        } else if (action == FileOptionsView.FileAction.DELETE) {
                            this.this$0.bottomSheet.closeSheet();
                            this.this$0.vault = ((FilesMainFragment) this.this$0.getParentFragment()).getVault();
                            new Handler().postDelayed(new FilesPagerChildFragment$1$1(this, fileDBModel, vault, container), 250);
                        } else if (action == FileOptionsView.FileAction.DETAILS) {
                            this.this$0.bottomSheet.closeSheet();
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
                    this.this$0.startActivity(EncryptedImagePreviewActivity.newSingleIntent(this.this$0.getActivity(), container.getEncryptedFile().getFile().getAbsolutePath(), this.this$0.previewLock == 0));
                    this.this$0.getActivity().overridePendingTransition(com.lanvozo.andrognito.R.anim.preview_enter, com.lanvozo.andrognito.R.anim.hold);
                } else if (StringUtils.equals(fileDBModel.getFileType(), "dir")) {
                    try {
                        new DecryptFileTask(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), container).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception exception) {
                        Logger2.error(exception.getMessage());
                        ErrorHandler.handle(exception);
                    }
                } else {
                    try {
                        new FileDecryptTask2(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), container, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
                    FilesPagerChildFragment.access$3900(this.this$0, vault, fileDBModel);
                } else {
                    this.this$0.showUnavailableDialog();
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
                    this.this$0.startActivity(EncryptedImagePreviewActivity.newSingleIntent(this.this$0.getActivity(), container.getEncryptedFile().getFile().getAbsolutePath(), this.this$0.previewLock == 0));
                    this.this$0.getActivity().overridePendingTransition(com.lanvozo.andrognito.R.anim.preview_enter, com.lanvozo.andrognito.R.anim.hold);
                } else if (StringUtils.equals(fileDBModel.getFileType(), "dir")) {
                    try {
                        new DecryptFileTask(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), container).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception exception22) {
                        Logger2.error(exception22.getMessage());
                        ErrorHandler.handle(exception22);
                    }
                } else {
                    try {
                        new FileDecryptTask2(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), container, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
                    FilesPagerChildFragment.access$3900(this.this$0, vault, fileDBModel);
                } else {
                    this.this$0.showUnavailableDialog();
                }
            }
            return;
        }
        FilesPagerChildFragment.access$3600(this.this$0, totalSize, availableSize);
    }

    private void openFileNoPreview(EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        File privateMediaDir = new File(FileSizes.createMediaDir(), fileDBModel.getOriginalFileNameInternational());
        if (privateMediaDir.exists()) {
            if (container.isAvailableLocally()) {
                try {
                    new FileDecryptTask2(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), container, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
                    FilesPagerChildFragment.access$3900(this.this$0, vault, fileDBModel);
                } else {
                    this.this$0.showUnavailableDialog();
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
                    new FileDecryptTask2(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), container, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
                    FilesPagerChildFragment.access$3900(this.this$0, vault, fileDBModel);
                } else {
                    this.this$0.showUnavailableDialog();
                }
            }
            return;
        }
        FilesPagerChildFragment.access$3600(this.this$0, totalSize, availableSize);
    }

    private void showConfirmDialog(EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(this.this$0.getActivity()).setHeaderColor(ResourceUtils.getColor(2131099836)).setIcon(ResourceUtils.getDrawable(2131230954)).setTitle(ResourceUtils.getString(2131821214)).setMessage(ResourceUtils.getString(2131821216)).setPositiveButton(ResourceUtils.getString(2131821181)).setNegativeButton(ResourceUtils.getString(2131820921));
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
                    if (NetworkUtils2.isOnline(AppContext.getAppContext())) {
                        this.this$0.downloadIndex = 0;
                        this.this$0.selectedContainers = new ArrayList();
                        this.this$0.selectedContainers.add(container);
                        this.this$0.progressDialog = ToastUtils.createDialog(this.this$0.getActivity(), ResourceUtils.getString(2131821222));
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
                        ToastUtils.showSnackbar(this.this$0.coordinatorLayout, ResourceUtils.getString(2131821278), ResourceUtils.getColor(2131099677), -1, null, 500L);
                    }
                } else {
                    this.this$0.pendingContainers = new ArrayList();
                    this.this$0.pendingContainers.add(container);
                    this.this$0.startPendingAction();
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
                    FilesPagerChildFragment.access$3900(this.this$0, vault, fileDBModel);
                } else {
                    this.this$0.showUnavailableDialog();
                }
            }
            return;
        }
        FilesPagerChildFragment.access$3600(this.this$0, totalSize, availableSize);
    }

    private void notifyContainerChanged(EncryptedFileContainer container) {
        FilesPagerChildFragment.access$3700(this.this$0, container);
    }

    private void openFileInBackgroundList(EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        if (fileDBModel.getOriginalFileNameInternational() != null) {
            File privateMediaDir = new File(FileSizes.createMediaDir(), fileDBModel.getOriginalFileNameInternational());
            if (privateMediaDir.exists()) {
                if (container.isAvailableLocally()) {
                    List<EncryptedFileContainer> encryptedFileList = new ArrayList();
                    encryptedFileList.add(container);
                    try {
                        new DecryptExportTask(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), encryptedFileList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
                        FilesPagerChildFragment.access$3900(this.this$0, vault, fileDBModel);
                    } else {
                        this.this$0.showUnavailableDialog();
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
                        new DecryptExportTask(new WeakReference(this.this$0.getActivity()), new WeakReference(this.this$0.coordinatorLayout), encryptedFileList2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
                        FilesPagerChildFragment.access$3900(this.this$0, vault, fileDBModel);
                    } else {
                        this.this$0.showUnavailableDialog();
                    }
                }
            } else {
                FilesPagerChildFragment.access$3600(this.this$0, totalSize, availableSize);
            }
        }
    }

    private void showFileDetails(EncryptedFileDBModel fileDBModel) {
        FileDetailsHelper.showEncryptedFileDetails(new WeakReference<Activity>(this.this$0.getActivity()), fileDBModel);
    }

    public static void callOpenFileNoPreview(FilesPagerChildFragment$1 listener, EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        listener.openFileNoPreview(fileDBModel, container, vault);
    }

    public static void callCheckSizeAndSave(FilesPagerChildFragment$1 listener, EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault, AlertDialogBuilder dialogBuilder, Response response) {
        listener.checkSizeAndSave(fileDBModel, container, vault, dialogBuilder, response);
    }

    public static void callOpenFileWithPreview(FilesPagerChildFragment$1 listener, EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        listener.openFileWithPreview(fileDBModel, container, vault);
    }

    public static void callOpenFileInBackgroundList(FilesPagerChildFragment$1 listener, EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        listener.openFileInBackgroundList(fileDBModel, container, vault);
    }

    public static void callNotifyContainerChanged(FilesPagerChildFragment$1 listener, EncryptedFileContainer container) {
        listener.notifyContainerChanged(container);
    }

    public static void callShowFileDetails(FilesPagerChildFragment$1 listener, EncryptedFileDBModel fileDBModel) {
        listener.showFileDetails(fileDBModel);
    }

    public static void callShowConfirmDialog(FilesPagerChildFragment$1 listener, EncryptedFileDBModel fileDBModel, EncryptedFileContainer container, VaultDBModel vault) {
        listener.showConfirmDialog(fileDBModel, container, vault);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
