package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

/**
 * Hands the dialog and the pressed action to the fragment's sign-out handler of the unlink dialog
 * (onSignOutClickConfirm).
 */
public class SignOutConfirmListener implements MaterialDialog.ActionCallback {
    private final FilesMainFragment fragment;

    public SignOutConfirmListener(FilesMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(MaterialDialog materialDialog, DialogAction dialogAction) {
        fragment.onSignOutClickConfirm(materialDialog, dialogAction);
    }
}
