/*
 * Wraps a MainEntryActivity in a Runnable, so running it later calls
 * MainEntryActivity.invokeOpenSettings on the activity captured at construction.
 */
package app.core;

import com.lanvozo.andrognito.core.activities.MainEntryActivity;

public class ActivityStartRunnable
implements Runnable {
    private final MainEntryActivity activity;

    public ActivityStartRunnable(MainEntryActivity mainEntryActivity) {
        this.activity = mainEntryActivity;
    }

    @Override
    public void run() {
        MainEntryActivity.invokeOpenSettings(this.activity);
    }
}
