/*
 * Dialog action callback that forwards each dialog and action it receives to
 * CloudSyncActivity.dispatchUpgradeCancelled; its single shared INSTANCE holds no state.
 */
package app.core;

import com.lanvozo.andrognito.premium.activities.CloudSyncActivity;

public class UpgradeCancelledCallback implements MaterialDialog.ActionCallback {
    public static final UpgradeCancelledCallback INSTANCE = new UpgradeCancelledCallback();

    @Override
    public void onAction(MaterialDialog dialog, DialogAction receiver) {
        CloudSyncActivity.dispatchUpgradeCancelled(dialog, receiver);
    }
}
