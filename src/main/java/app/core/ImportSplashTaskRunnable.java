/*
 * Defers the activity's storage-permission request into a Runnable, so whoever schedules it
 * decides when the request is made.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity;

public class ImportSplashTaskRunnable implements Runnable {
    private final FileImportSplashActivity activity;

    public ImportSplashTaskRunnable(FileImportSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestStoragePermission();
    }
}
