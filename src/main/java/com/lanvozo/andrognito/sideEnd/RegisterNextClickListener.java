package com.lanvozo.andrognito.sideEnd;

import android.view.View;

/** Next on the name and PIN step of registration. */
class RegisterNextClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterNextClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndProceed();
    }
}
