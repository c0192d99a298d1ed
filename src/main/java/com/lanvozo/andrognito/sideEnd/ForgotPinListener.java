package com.lanvozo.andrognito.sideEnd;

import android.view.View;

/** "Forgot PIN/password": offers the recovery options. */
class ForgotPinListener implements View.OnClickListener {
    private final LoginActivity activity;

    ForgotPinListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRecoveryDialog();
    }
}
