/*
 * Runnable that passes the captured SplashActivity to the static SplashActivity.onVaultUserError
 * when run, letting that call be queued for later.
 */
package app.core;

import com.lanvozo.andrognito.core.activities.SplashActivity;

public class SplashFinishRunnable implements Runnable {
    private final SplashActivity activity;

    public SplashFinishRunnable(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.onVaultUserError(this.activity);
    }
}
