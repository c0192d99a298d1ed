/*
 * Routes a dialog button click to LoginEmailFragment.onCancelConfirmed, passing the dialog and the
 * chosen Response2 unchanged so the fragment decides what follows.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.LoginEmailFragment;

public class LoginEmailActionListener implements AlertDialogBuilder.ActionCallback {
    private final LoginEmailFragment fragment;

    public LoginEmailActionListener(LoginEmailFragment loginEmailFragment) {
        this.fragment = loginEmailFragment;
    }

    @Override
    public void onClick(AlertDialogBuilder materialDialog, Response2 dialogAction) {
        fragment.onCancelConfirmed(materialDialog,dialogAction);
    }
}
