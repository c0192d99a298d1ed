/*
 * Keeps a SplashActivity and an Intent in final fields and, when run, passes both to the static
 * SplashActivity.onLaunchIntent. The launch handling therefore happens on whichever thread or
 * queue runs this object, at the time it runs.
 */
package app.core;

import android.content.Intent;

import com.lanvozo.andrognito.core.activities.SplashActivity;

/**
 * Defers SplashActivity.onLaunchIntent with the captured activity and intent.
 */
public class SplashIntentRunnable implements Runnable {
    private final SplashActivity activity;
    private final Intent intent;

    public SplashIntentRunnable(SplashActivity activity, Intent intent) {
        super();
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        SplashActivity.onLaunchIntent(this.activity, this.intent);
    }
}
