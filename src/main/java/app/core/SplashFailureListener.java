package app.core;

import com.lanvozo.andrognito.core.activities.SplashActivity;

/**
 * Forwards a token error to SplashActivity.onFetchFailure for the held activity.
 */
public class SplashFailureListener implements CompletionListener {
    private final SplashActivity activity;

    public SplashFailureListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(Exception error) {
        SplashActivity.onFetchFailure(activity, error);
    }
}
