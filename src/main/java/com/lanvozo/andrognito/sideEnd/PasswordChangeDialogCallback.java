package com.lanvozo.andrognito.sideEnd;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.R;

/** Done on the new password dialog: a password of 6 to 15 characters typed twice alike becomes the password and the lock type password. */
class PasswordChangeDialogCallback extends MaterialDialog.ButtonCallback {
    private final LoginActivity activity;

    PasswordChangeDialogCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        String code = activity.pinDialogField.getText().toString();
        String confirm = activity.confirmPinField.getText().toString();
        if (!(code.length() >= 6 && code.length() <= 15)) {
            activity.pinDialogField.setError(activity.getString(R.string.register_pass_invalid));
        } else if (!code.equals(confirm)) {
            activity.confirmPinField.setError(activity.getString(R.string.register_mismatch));
        } else {
            activity.prefs.getMainPrefs().put("PIN", code);
            activity.prefs.getMainPrefs().put("LOCK_TYPE", "1");
            dialog.dismiss();
            activity.recreate();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
