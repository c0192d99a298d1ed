package app.core;

import com.lanvozo.andrognito.premium.activities.CloudSyncActivity;

/**
 * Passes the dialog and the pressed action to CloudSyncActivity.dispatchUpgradeConfirmed for the
 * held activity.
 */
public class CloudSyncCallback implements MaterialDialog.SingleButtonCallback
{
    private final CloudSyncActivity activity;

    public CloudSyncCallback(CloudSyncActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which)
    {
        CloudSyncActivity.dispatchUpgradeConfirmed(activity, dialog, which);
    }
}
