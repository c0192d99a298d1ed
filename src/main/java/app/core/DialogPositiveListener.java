package app.core;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.ForgotPasswordFragment;

/**
 * Button listener of the reset-mail confirmation dialog: hands the pressed button to
 * {@link ForgotPasswordFragment#callOnDialogResult}, which clears the form whatever was pressed.
 */
public class DialogPositiveListener implements MaterialDialog.SingleButtonCallback {

    private final ForgotPasswordFragment fragment;

    public DialogPositiveListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // The fragment's handler takes its own dialog type and reads neither argument's content;
        // only the button is passed on.
        ForgotPasswordFragment.callOnDialogResult(fragment, null, DialogButton.valueOf(which.name()));
    }
}
