package app.core;

import com.lanvozo.andrognito.premium.activities.UpgradeToProActivity;

/** Restores purchases on the Pro screen: queries the Play Store inventory for the Pro item. */
public class RestoreTask implements Runnable {

    private final UpgradeToProActivity activity;

    public RestoreTask(UpgradeToProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UpgradeToProActivity.queryInventoryOf(activity);
    }
}
