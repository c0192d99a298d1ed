package app.core;

import com.lanvozo.andrognito.premium.activities.CloudSyncActivity;

public class CloudSyncCallback2 implements MaterialDialog.ActionCallback {
    /**
     * Has no state, so one shared instance serves every dialog.
     */
    public static final CloudSyncCallback2 INSTANCE = new CloudSyncCallback2();

    @Override
    public void onAction(MaterialDialog dialog, DialogAction receiver) {
        CloudSyncActivity.dispatchUpgradeCancelled(dialog, receiver);
    }
}
