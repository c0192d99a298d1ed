package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.LoginEmailFragment;

/**
 * Dialog action callback that forwards the dialog and the pressed action to the fragment's unlink
 * warning handler.
 */
public class LoginEmailCallback implements MaterialDialog.ActionCallback {
    private final LoginEmailFragment fragment;

    public LoginEmailCallback(LoginEmailFragment loginEmailFragment){
        this.fragment = loginEmailFragment;
    }

    @Override
    public void onResult(MaterialDialog materialDialog, DialogAction dialogAction) {
        LoginEmailFragment.invokeUnlinkWarning(fragment,materialDialog,dialogAction);
    }
}
