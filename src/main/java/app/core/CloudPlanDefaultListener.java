/*
 * Forwards a dialog button click to the static CloudPlanActivity.onCancelClicked through one
 * shared, stateless INSTANCE, so no activity reference is held.
 */
package app.core;

import com.lanvozo.andrognito.premium.activities.CloudPlanActivity;

public class CloudPlanDefaultListener implements AlertDialogBuilder.ActionCallback {
    public static final CloudPlanDefaultListener INSTANCE = new CloudPlanDefaultListener();

    @Override
    public void onClick(AlertDialogBuilder builder, Response2 which) {
        CloudPlanActivity.onCancelClicked(builder,which);
    }
}
