package com.lanvozo.andrognito.sideEnd;

import com.afollestad.materialdialogs.MaterialDialog;

/** Continue on the new pattern dialog: the confirmed pattern becomes the unlock pattern. */
class PatternDialogCallback extends MaterialDialog.ButtonCallback {
    private final MainPatternLogin activity;

    PatternDialogCallback(MainPatternLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.settingsStore.getSettings().put("PIN", activity.pendingInput);
        activity.pin = activity.pendingInput;
        activity.recoveryStep = 0;
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        activity.recoveryStep = 0;
        dialog.dismiss();
    }
}
