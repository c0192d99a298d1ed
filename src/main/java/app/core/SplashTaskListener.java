package app.core;

import com.lanvozo.andrognito.core.activities.SplashActivity;

/**
 * Forwards a successful remote-config fetch to SplashActivity.onFetchSuccess for the held activity.
 */
public class SplashTaskListener implements SuccessCallback<Void> {
    private final SplashActivity activity;

    public SplashTaskListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        SplashActivity.onFetchSuccess(activity, result);
    }
}
