package com.lanvozo.andrognito;

import android.app.Application;
import android.content.Context;

import com.path.android.jobqueue.JobManager;

/**
 * The older version's Application class: its screens and jobs reach the app context, the job
 * queue and the encryption state through these statics.
 */
public class Andrognito extends Application {

    public static Context appContext;
    public static Context context;
    public static JobManager jobManager;

    public static boolean isBusy = false;
    public static boolean isEncryptingProgress = false;
    public static boolean isEncryptionDone = false;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        context = getApplicationContext();
        jobManager = new JobManager(this);
    }
}
