package com.lanvozo.andrognito.sideEnd.premium;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The thanks dialog's button: closes the premium screen.
 */
class ThanksDismissListener extends MaterialDialog.ButtonCallback {

    final PremiumActivity activity;

    ThanksDismissListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
