/*
 * Relays each dismissal of a dialog to CloudSyncActivity.dispatchUpgradeDialogClosed, passing the
 * activity given at construction along with the dismissed dialog.
 */
package app.core;

import android.content.DialogInterface;

import com.lanvozo.andrognito.premium.activities.CloudSyncActivity;

public class CloudSyncDismissListener implements DialogInterface.OnDismissListener {

    private final CloudSyncActivity activity;

    public CloudSyncDismissListener(CloudSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        CloudSyncActivity.dispatchUpgradeDialogClosed(activity, dialog);
    }

}
