package com.lanvozo.andrognito.sideEnd;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.R;

/** Done on the new PIN dialog: a 4-digit PIN typed twice alike becomes the PIN and the lock type PIN. */
class PinChangeDialogCallback extends MaterialDialog.ButtonCallback {
    private final LoginActivity activity;

    PinChangeDialogCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        String code = activity.pinDialogField.getText().toString();
        String confirm = activity.confirmPinField.getText().toString();
        if (!(code.length() == 4 && RegisterActivity.isValidPin(code))) {
            activity.pinDialogField.setError(activity.getString(R.string.register_pin_invalid));
        } else if (!code.equals(confirm)) {
            activity.confirmPinField.setError(activity.getString(R.string.register_mismatch));
        } else {
            activity.prefs.getMainPrefs().put("PIN", code);
            activity.prefs.getMainPrefs().put("LOCK_TYPE", "0");
            dialog.dismiss();
            activity.recreate();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
