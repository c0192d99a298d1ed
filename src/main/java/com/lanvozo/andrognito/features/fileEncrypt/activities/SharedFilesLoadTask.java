/*
 * Loads the files shared into the splash activity on the pool thread it is submitted to, then
 * builds the vault unlock intent. run calls getSharedFiles off the main thread and posts a
 * FileImportRunnable with the result through the activity's handler. onFilesLoaded is private and
 * called only through invokeOnFilesLoaded. It stores the last token from LockSettingsStore in
 * storagePath, creates the VaultUnlockActivity intent with it, and schedules that launch.
 */
package com.lanvozo.andrognito.features.fileEncrypt.activities;

import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import java.util.List;

import app.core.BackgroundTask;
import app.core.FileImportRunnable;
import app.core.LockSettingsStore;
import app.core.TaskPriority;
import app.core.VaultUnlockActivity;

public class SharedFilesLoadTask extends BackgroundTask {
    /**
     * The activity whose package-private nextIntent, storagePath and handler this task reads and
     * writes directly.
     */
    final com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity splashActivity;

    SharedFilesLoadTask(final com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity initialReference, TaskPriority priority) {
        super(priority);
        splashActivity = initialReference;
    }


    // Collects the shared files in the background, then continues on the main thread.
    @Override
    public void run() {
        final List<FileItem> files = splashActivity.getSharedFiles();

        splashActivity.handler.post(new FileImportRunnable(this, files));
    }

    private void onFilesLoaded(List<FileItem> files) {
        splashActivity.storagePath = LockSettingsStore.getInstance().getLastToken();
        // storagePath is assigned first because the intent is built from it.
        splashActivity.nextIntent = VaultUnlockActivity.createIntent(splashActivity, files, splashActivity.storagePath);
        com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity.invokeScheduleLaunch(splashActivity, splashActivity.nextIntent);
    }

    public static void invokeOnFilesLoaded(SharedFilesLoadTask sharedFilesLoadTask, List<FileItem> files) {
        sharedFilesLoadTask.onFilesLoaded(files);
    }
}
