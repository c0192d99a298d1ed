package app.core;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Checks in the background whether the device is rooted (an "su" binary on the PATH) and hands
 * the answer to the callback on the main thread, unless the screen that started it has gone.
 */
public class ScanTask extends AsyncTask<Void, Void, Boolean> {

    private final WeakReference<Activity> activityRef;
    private final BackgroundCheckTask.ResultCallback callback;

    public ScanTask(WeakReference<Activity> activityRef, BackgroundCheckTask.ResultCallback callback) {
        this.activityRef = activityRef;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // A failing check (no PATH, unreadable directories) counts as not rooted.
        try {
            return RootChecker.isRooted();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean rooted) {
        super.onPostExecute(rooted);
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (callback != null && activity != null && !activity.isFinishing()) {
            callback.onResult(rooted != null && rooted);
        }
    }
}
