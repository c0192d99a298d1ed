package com.lanvozo.andrognito.sideEnd;

import com.lanvozo.andrognito.R;

/** After the stealth password and the short wait, the lock screen closes. */
class StealthSuccessRunnable implements Runnable {
    private final LoginActivity activity;

    StealthSuccessRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
