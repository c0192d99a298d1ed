package app.core;

import com.lanvozo.andrognito.core.activities.MainEntryActivity;

/**
 * Posted after the drawer starts closing: shows the files page in the main screen.
 */
public class DelayedFilesPageTask implements Runnable {

    private final MainEntryActivity activity;

    public DelayedFilesPageTask(MainEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainEntryActivity.invokeShowFiles(activity);
    }
}
