package com.lanvozo.andrognito.sideEnd.timer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes a screen of the older version once nobody has touched it for the given minutes and
 * seconds. The screens create one on resume and call reset() on every touch.
 */
public class InactivityTimer implements Runnable {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static InactivityTimer current;

    private final Activity activity;
    private final long timeout;

    public InactivityTimer(Activity activity, int minutes, int seconds) {
        this.activity = activity;
        this.timeout = (minutes * 60L + seconds) * 1000L;
    }

    /** Starts the countdown again from the full time; a timer made before this one stops. */
    public void reset() {
        if (current != null) {
            HANDLER.removeCallbacks(current);
        }
        current = this;
        HANDLER.postDelayed(this, timeout);
    }

    @Override
    public void run() {
        if (current == this) {
            current = null;
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
