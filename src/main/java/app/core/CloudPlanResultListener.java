/*
 * Routes an AlertDialogBuilder button click to the static CloudPlanActivity.onFeedbackClicked,
 * supplying the activity captured in the constructor together with the dialog and the chosen
 * response.
 */
package app.core;

import com.lanvozo.andrognito.premium.activities.CloudPlanActivity;

public class CloudPlanResultListener implements AlertDialogBuilder.ActionCallback {
    private final CloudPlanActivity activity;

    public CloudPlanResultListener(CloudPlanActivity cloudPlanActivity) {
        this.activity = cloudPlanActivity;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 which) {
        CloudPlanActivity.onFeedbackClicked(activity, dialog, which);
    }
}
