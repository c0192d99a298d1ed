/*
 * Runnable that, when run, calls MainEntryActivity.invokeCloseDrawer with the activity captured at
 * construction.
 */
package app.core;

import com.lanvozo.andrognito.core.activities.MainEntryActivity;

public class MainEntryLauncher implements Runnable {
    private final MainEntryActivity activity;

    public MainEntryLauncher(MainEntryActivity mainEntryActivity) {
        this.activity = mainEntryActivity;
    }

    public void run() {
        MainEntryActivity.invokeCloseDrawer(this.activity);
    }
}
