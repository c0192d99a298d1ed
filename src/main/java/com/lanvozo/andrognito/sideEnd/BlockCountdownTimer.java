package com.lanvozo.andrognito.sideEnd;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down the block after too many wrong PIN/passwords (mm:ss); at the end the block is lifted and the screen starts again. */
class BlockCountdownTimer extends CountDownTimer {
    private final LoginActivity activity;
    private final TextView remaining;

    BlockCountdownTimer(LoginActivity activity, long millisInFuture, long countDownInterval, TextView remaining) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.remaining = remaining;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        remaining.setText(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        activity.prefs.getBlockPrefs().put("BLOCKED", "false");
        activity.recreate();
    }
}
