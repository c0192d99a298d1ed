package com.lanvozo.andrognito.sideEnd;

import android.view.View;

/** Next on the PIN confirmation step of registration. */
class RegisterConfirmClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterConfirmClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmPin();
    }
}
