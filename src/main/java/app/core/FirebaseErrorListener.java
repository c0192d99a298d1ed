package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity;

/**
 * Forwards a failed remote-settings fetch to FileImportSplashActivity.invokeOnFirebaseError for the
 * held activity.
 */
public class FirebaseErrorListener implements CompletionListener {
    private final FileImportSplashActivity activity;

    public FirebaseErrorListener(FileImportSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception error) {
        FileImportSplashActivity.invokeOnFirebaseError(activity, error);
    }
}
