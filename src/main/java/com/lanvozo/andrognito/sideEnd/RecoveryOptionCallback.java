package com.lanvozo.andrognito.sideEnd;

import android.view.View;
import com.afollestad.materialdialogs.MaterialDialog;

/** The chosen recovery option: 0 answers the security question to set a new code, 1 shows the password guide. */
class RecoveryOptionCallback implements MaterialDialog.ListCallbackSingleChoice {
    private LoginActivity loginActivity;
    private MainPatternLogin patternActivity;
    private MaterialDialog patternDialog;

    RecoveryOptionCallback(LoginActivity activity) {
        this.loginActivity = activity;
    }

    RecoveryOptionCallback(MainPatternLogin activity, MaterialDialog patternDialog) {
        this.patternActivity = activity;
        this.patternDialog = patternDialog;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        if (loginActivity != null) {
            if (which == 0) {
                if (loginActivity.lockType == 1) {
                    loginActivity.showPasswordSetupDialog();
                } else {
                    loginActivity.showPinSetupDialog();
                }
            } else {
                loginActivity.showPasswordGuide();
            }
        } else if (which == 0) {
            patternActivity.showSecurityQuestionDialog();
        }
        return true;
    }
}
