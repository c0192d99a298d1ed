package com.lanvozo.andrognito.sideEnd;

import android.view.View;

/** "Forgot pattern": offers the recovery options. */
class ForgotPatternClickListener implements View.OnClickListener {
    private final MainPatternLogin activity;

    ForgotPatternClickListener(MainPatternLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPatternDialog();
    }
}
