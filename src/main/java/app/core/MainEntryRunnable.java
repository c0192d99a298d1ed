/*
 * Runnable that calls MainEntryActivity.invokeSendFeedback on the activity it was built with, each
 * time it runs.
 */
package app.core;

import com.lanvozo.andrognito.core.activities.MainEntryActivity;

public class MainEntryRunnable implements Runnable {
    private final MainEntryActivity activity;

    public MainEntryRunnable(MainEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainEntryActivity.invokeSendFeedback(activity);
    }
}
