/*
 * Adapts a MaterialDialog button click to the static CloudPlanPurchaseListener.onExitClicked,
 * passing along the owner captured at construction so the static handler has something to act on.
 */
package app.core;

import com.lanvozo.andrognito.premium.activities.CloudPlanPurchaseListener;

public class CloudPlanDialogCallback implements MaterialDialog.SingleButtonCallback {
    private final CloudPlanPurchaseListener activity;

    public CloudPlanDialogCallback(CloudPlanPurchaseListener owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(MaterialDialog builder, DialogAction which) {
        CloudPlanPurchaseListener.onExitClicked(activity,builder,which);
    }
}
