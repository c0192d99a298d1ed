package app.core;

import com.lanvozo.andrognito.premium.activities.CloudPlanActivity$3;

/**
 * Sends dialog results to the static exit handler, with the stored owner instance as first
 * argument.
 */
public class CloudPlanDialogCallback implements AlertDialogBuilder.ActionCallback {
    private final CloudPlanActivity$3 activity;

    public CloudPlanDialogCallback(CloudPlanActivity$3 owner) {
        this.activity = owner;
    }

    @Override
    public void onResult(AlertDialogBuilder builder, Response2 which) {
        CloudPlanActivity$3.onExitClicked(activity,builder,which);
    }
}
