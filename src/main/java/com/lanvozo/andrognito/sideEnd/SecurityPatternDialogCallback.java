package com.lanvozo.andrognito.sideEnd;

import com.afollestad.materialdialogs.MaterialDialog;

/** Continue on the new pattern dialog: the confirmed pattern becomes the unlock pattern. */
class SecurityPatternDialogCallback extends MaterialDialog.ButtonCallback {
    private final MainPatternLogin activity;

    SecurityPatternDialogCallback(MainPatternLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.settingsStore.getSettings().put("PIN", activity.recoveryInput);
        activity.pin = activity.recoveryInput;
        activity.recoveryStep = 0;
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        activity.recoveryStep = 0;
        dialog.dismiss();
    }
}
