package app.core;

import android.view.View;

/**
 * The action of the "password too weak" snackbar: opens the dialog that explains the password
 * rules.
 */
final class DismissClickListener implements View.OnClickListener {

    private final PasswordVerifyResult result;

    DismissClickListener(PasswordVerifyResult result) {
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        result.showHelpDialog(view);
    }
}
