package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity;

/**
 * When run, this shows the permission snackbar of the captured import splash activity.
 */
public class StatusUpdateRunnable implements Runnable {
    private final FileImportSplashActivity activity;

    public StatusUpdateRunnable(FileImportSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileImportSplashActivity.invokeShowPermissionSnackbar(activity);
    }
}
