/*
 * Adapts a dialog action callback by forwarding the clicked dialog and its response, together with
 * the activity captured at construction, to the activity's static upgrade handler.
 */
package app.core;

import com.lanvozo.andrognito.premium.activities.CloudPlanActivity;

public class CloudPlanActionListener implements AlertDialogBuilder.ActionCallback {

    private final CloudPlanActivity activity;

    public CloudPlanActionListener(CloudPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialogBuilder builder, Response2 response) {
        CloudPlanActivity.onUpgradeClicked(activity, builder, response);
    }
}
