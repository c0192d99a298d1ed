/*
 * Holds a MainEntryActivity and, when run, passes it to the static
 * MainEntryActivity.invokeUpgradeToPro.
 */
package app.core;

import com.lanvozo.andrognito.core.activities.MainEntryActivity;

public class OpenUpgradeToProRunnable implements Runnable {
    private final MainEntryActivity activity;

    public OpenUpgradeToProRunnable(MainEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainEntryActivity.invokeUpgradeToPro(activity);
    }
}
