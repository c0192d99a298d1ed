/*
 * Deferred call: when run, it passes the stored activity and intent to
 * FileImportSplashActivity.invokeLaunchMainActivity, and it keeps a reference to the activity
 * until the task is released.
 */
package app.core;

import android.content.Intent;

import com.lanvozo.andrognito.features.fileEncrypt.activities.FileImportSplashActivity;

public class FileImportTask implements Runnable {

    private FileImportSplashActivity fileImportSplashActivity;
    private Intent intent;

    public FileImportTask(FileImportSplashActivity fileImportSplashActivity, Intent intent) {
        this.fileImportSplashActivity = fileImportSplashActivity;
        this.intent = intent;
    }

    @Override
    public void run() {
        FileImportSplashActivity.invokeLaunchMainActivity(fileImportSplashActivity, intent);
    }
}
