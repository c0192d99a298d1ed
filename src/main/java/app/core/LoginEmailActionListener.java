package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.LoginEmailFragment;

/**
 * Dialog action callback that forwards the dialog and the pressed action to the fragment's cancel
 * confirmation handler.
 */
public class LoginEmailActionListener implements MaterialDialog.ActionCallback {
    private final LoginEmailFragment fragment;

    public LoginEmailActionListener(LoginEmailFragment loginEmailFragment) {
        this.fragment = loginEmailFragment;
    }

    @Override
    public void onResult(MaterialDialog materialDialog, DialogAction dialogAction) {
        LoginEmailFragment.invokeCancelConfirmed(fragment,materialDialog,dialogAction);
    }
}
