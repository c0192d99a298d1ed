package app.core;

import com.lanvozo.andrognito.premium.activities.CloudSyncActivity;

/** "Cancel" of the auto-sync upgrade dialog: closes the dialog (CloudSyncActivity.dispatchUpgradeCancelled). */
public final class CloudSyncCancelCallback implements MaterialDialog.SingleButtonCallback {

    public static final CloudSyncCancelCallback INSTANCE = new CloudSyncCancelCallback();

    private CloudSyncCancelCallback() {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        CloudSyncActivity.dispatchUpgradeCancelled(dialog, which);
    }
}
