/*
 * Relays each checked-state change, with the button and its new state, to
 * CloudSyncActivity.dispatchFileSyncToggled for the activity given at construction.
 */
package app.core;

import android.widget.CompoundButton;

import com.lanvozo.andrognito.premium.activities.CloudSyncActivity;

public class CloudSyncCheckListener implements CompoundButton.OnCheckedChangeListener
{
    private final CloudSyncActivity activity;

    public CloudSyncCheckListener(CloudSyncActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        CloudSyncActivity.dispatchFileSyncToggled(activity, buttonView, isChecked);
    }
}
