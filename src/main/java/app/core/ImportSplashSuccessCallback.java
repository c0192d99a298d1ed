/*
 * Bridges a generic success callback to the splash activity's invokeOnFirebaseReady.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity;

public class ImportSplashSuccessCallback implements SuccessCallback {
    private final FileImportSplashActivity activity;

    public ImportSplashSuccessCallback(FileImportSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // Casts the result to Void, so the value must be null; any other non-null object throws
        // ClassCastException.
        FileImportSplashActivity.invokeOnFirebaseReady(activity, (Void) o);
    }
}
