/*
 * Runs AppMonitor.matches() on a background thread and delivers its boolean to a ResultCallback
 * once the task finishes.
 */
package app.core;

import android.os.AsyncTask;

public class BackgroundCheckTask extends AsyncTask<Void, Void, Boolean> {

    private ResultCallback callback;

    public BackgroundCheckTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            if (AppMonitor.matches()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // An exception from the check is reported to the callback as false, so the task still
            // completes normally.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The callback may be null, in which case the result is dropped.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }
}
