package com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments;

import android.os.AsyncTask;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.adapters.EncryptedFilesAdapter;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.io.File;
import java.lang.ref.WeakReference;

import app.core.DecryptFileTask;
import app.core.EncryptedImagePreviewActivity;
import app.core.ErrorHandler;
import app.core.DecryptAndOpenTask;
import app.core.FileOptionsView;
import app.core.FileSizes;
import app.core.Logger2;
import app.core.ProgressEvent;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Reacts to selection changes from the encrypted-files adapter. A selection shows the options view
 * for the item, and a deselection opens the stored item.
 */
public class FilesPagerSelectionHandler implements EncryptedFilesAdapter.SelectionListener {
    final FilesPagerChildFragment fragment;

    FilesPagerSelectionHandler(FilesPagerChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(int position, boolean selected) {
        try {
            if (position >= 0) {
                // Any non-negative position is stored before branching. The deselect path reads
                // selectedPosition, which is therefore the position just passed in. A negative
                // position changes nothing.
                fragment.selectedPosition = position;
                if (selected) {
                    // The options sheet's actions (FilesPagerOptionsListener) read the file's row here.
                    fragment.selectedIndex = position;
                    if (fragment.getActivity() != null) {
                        // Any open action mode is finished and dropped first, so it does not stay
                        // on screen alongside the options view.
                        if (fragment.actionMode != null && fragment.actionMode.isActive()) {
                            fragment.actionMode.finish();
                            fragment.actionMode = null;
                        }
                        fragment.fab.hide();
                        if (Build.VERSION.SDK_INT >= 21) {
                            Window window = fragment.getActivity().getWindow();
                            if (window != null) {
                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                // The navigation bar colour is only changed for the dark theme.
                                // showProgress later sets it for every theme.
                                if (fragment.themeSettings.isDarkTheme()) {
                                    window.setNavigationBarColor(ResourceUtils.getColor(R.color.selection_status_bar));
                                }
                            }
                        }
                        // The adapter item at the selected position is bound to a fresh options
                        // view on every selection.
                        EncryptedFileContainer container = fragment.adapter.getItem(position);
                        FileOptionsView fileOptionsView = new FileOptionsView(fragment.getActivity(), fragment.viewMode, fragment.listHost);
                        fileOptionsView.bindContainer(container);
                        // The progress callback undoes the selection's UI changes by showing the
                        // fab again and resetting the navigation bar.
                        fragment.listHost.setContainerActionListener(this::showProgress);
                        fileOptionsView.setOptionsClickListener(fragment.optionsClickListener);
                    }
                } else {
                    VaultDBModel vaultDBModel;
                    // The vault is resolved reflectively; failures surface as the invoked method's own exception.
                    try {
                        vaultDBModel = (VaultDBModel) ((Class) ReflectionLoader.load(43, 4, '\u1e4e')).getMethod("\u02ce", null)
                                .invoke(null, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Nothing opens without a vault. A null result ends the deselection silently.
                    if (vaultDBModel != null) {
                        EncryptedFileContainer container = fragment.adapter.getItem(fragment.selectedPosition);
                        if (container != null) {
                            EncryptedFileDBModel encryptedFileDBModel = container.getEncryptedFileDBModel();
                            if (encryptedFileDBModel != null) {
                                if (new File(FileSizes.createMediaDir(), encryptedFileDBModel.getOriginalFileNameInternational()).exists()) {
                                    if (container.isAvailableLocally()) {
                                        // An image with no encrypted file attached does not use
                                        // the preview. It falls through to the general decrypt
                                        // task.
                                        if (StringUtils.equals(encryptedFileDBModel.getFileType(), "image") && container.getEncryptedFile() != null) {
                                            // The last argument is true only when viewMode is 0.
                                            fragment.startActivity(EncryptedImagePreviewActivity.newSingleIntent(fragment.getActivity(), container.getEncryptedFile().getFile().getAbsolutePath(), fragment.viewMode == 0));
                                            fragment.getActivity().overridePendingTransition(com.lanvozo.andrognito.R.anim.preview_enter, com.lanvozo.andrognito.R.anim.hold);
                                        } else if (StringUtils.equals(encryptedFileDBModel.getFileType(), "dir")) {
                                            try {
                                                // The task holds the activity and layout only
                                                // through weak references, so it does not keep them
                                                // from being collected while it runs.
                                                new DecryptFileTask(new WeakReference(fragment.getActivity()), new WeakReference(fragment.coordinatorLayout), container).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                            } catch (Exception e) {
                                                Logger2.log(e.getMessage());
                                                ErrorHandler.report(e);
                                            }
                                        } else {
                                            try {
                                                new DecryptAndOpenTask(new WeakReference(fragment.getActivity()), new WeakReference(fragment.coordinatorLayout), container, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                            } catch (Exception e) {
                                                Logger2.log(e.getMessage());
                                                ErrorHandler.report(e);
                                            }
                                        }
                                    } else {
                                        // When the file is not available locally, the reflective
                                        // check decides between decrypting with the current vault
                                        // and asking for the password.
                                        boolean canOpenDirectly;
                                        try {
                                            Object[] args = {encryptedFileDBModel};
                                            canOpenDirectly = (Boolean) ((Class) ReflectionLoader.load(8, 4, '\u4a51'))
                                                    .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                                        } catch (Throwable e) {
                                            // Unwrap the reflective wrapper so callers see the
                                            // invoked method's own exception.
                                            Throwable cause = e.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw e;
                                        }
                                        if (canOpenDirectly) {
                                            fragment.decryptAndOpen(vaultDBModel, encryptedFileDBModel);
                                        } else {
                                            fragment.promptPassword();
                                        }
                                    }
                                } else {
                                    // This branch runs only when the file is not yet in the media
                                    // directory. Only here is free space checked before opening,
                                    // and otherwise both branches open the item the same way.
                                    long fileSize = 0;
                                    try {
                                        fileSize = Long.parseLong(encryptedFileDBModel.getFileSize());
                                    } catch (NumberFormatException e) {
                                    }
                                    // A directory is counted twice its recorded size.
                                    if (StringUtils.equals(encryptedFileDBModel.getFileType(), "dir")) {
                                        fileSize *= 2;
                                    }
                                    // Worked example: a directory recorded as 500 bytes needs
                                    // 1000, and it opens only if more than 1000 bytes are free. An
                                    // equal amount fails. A size string that does not parse leaves
                                    // fileSize at 0, so any positive free space passes.
                                    long required = 0 + fileSize;
                                    long availableSpace = FileSizes.getAvailableStorage();
                                    if (required < availableSpace) {
                                        if (container.isAvailableLocally()) {
                                            if (StringUtils.equals(encryptedFileDBModel.getFileType(), "image") && container.getEncryptedFile() != null) {
                                                fragment.startActivity(EncryptedImagePreviewActivity.newSingleIntent(fragment.getActivity(), container.getEncryptedFile().getFile().getAbsolutePath(), fragment.viewMode == 0));
                                                fragment.getActivity().overridePendingTransition(com.lanvozo.andrognito.R.anim.preview_enter, com.lanvozo.andrognito.R.anim.hold);
                                            } else if (StringUtils.equals(encryptedFileDBModel.getFileType(), "dir")) {
                                                try {
                                                    new DecryptFileTask(new WeakReference(fragment.getActivity()), new WeakReference(fragment.coordinatorLayout), container).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                                } catch (Exception e) {
                                                    Logger2.log(e.getMessage());
                                                    ErrorHandler.report(e);
                                                }
                                            } else {
                                                try {
                                                    new DecryptAndOpenTask(new WeakReference(fragment.getActivity()), new WeakReference(fragment.coordinatorLayout), container, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                                } catch (Exception e) {
                                                    Logger2.log(e.getMessage());
                                                    ErrorHandler.report(e);
                                                }
                                            }
                                        } else {
                                            boolean canOpenDirectly;
                                            try {
                                                Object[] args = {encryptedFileDBModel};
                                                canOpenDirectly = (Boolean) ((Class) ReflectionLoader.load(8, 4, '\u4a51'))
                                                        .getMethod("\u0971", EncryptedFileDBModel.class).invoke(null, args);
                                            } catch (Throwable e) {
                                                Throwable cause = e.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw e;
                                            }
                                            if (canOpenDirectly) {
                                                fragment.decryptAndOpen(vaultDBModel, encryptedFileDBModel);
                                            } else {
                                                fragment.promptPassword();
                                            }
                                        }
                                    } else {
                                        fragment.showAlertSpaceNotAvail(required, availableSpace);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // onSelectionChanged cannot declare Throwable, so checked exceptions from the
            // reflective calls leave here unchecked and unwrapped. The throw keyword is only there
            // for the compiler, because sneakyThrow itself always throws.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Restores the fab and the window's bar setup after a container action reports progress. The
     * navigation bar colour comes from the theme settings, whatever the theme.
     */
    private void showProgress(ProgressEvent progressEvent) {
        fragment.fab.show();
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = fragment.getActivity().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setNavigationBarColor(fragment.themeSettings.getNavBarColor());
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
