package com.lanvozo.andrognito.sideEnd;

import com.lanvozo.andrognito.R;

/** After the right PIN and the short wait, the lock screen closes. */
class PinEntrySuccessRunnable implements Runnable {
    private final LoginActivity activity;

    PinEntrySuccessRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
