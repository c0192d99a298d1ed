package app.core;

import com.lanvozo.andrognito.core.activities.SplashActivity;

/**
 * Forwards the splash token result to SplashActivity.onTokenTaskComplete for the held activity.
 */
public class SplashSuccessListener implements DeleteRequestListener {
    private final SplashActivity activity;

    public SplashSuccessListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSplashResult(DeleteRequest result) {
        SplashActivity.onTokenTaskComplete(activity, result);
    }
}
