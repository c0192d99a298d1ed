/*
 * Packages the splash activity's error-snackbar display as a Runnable so it can be scheduled for
 * later.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity;

public class ImportSplashDelayRunnable implements Runnable {
    private final FileImportSplashActivity activity;

    public ImportSplashDelayRunnable(FileImportSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileImportSplashActivity.invokeShowErrorSnackbar(activity);
    }
}
