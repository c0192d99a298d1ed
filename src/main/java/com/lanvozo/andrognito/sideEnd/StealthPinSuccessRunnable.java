package com.lanvozo.andrognito.sideEnd;

import com.lanvozo.andrognito.R;

/** After the stealth PIN and the short wait, the lock screen closes. */
class StealthPinSuccessRunnable implements Runnable {
    private final LoginActivity activity;

    StealthPinSuccessRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
