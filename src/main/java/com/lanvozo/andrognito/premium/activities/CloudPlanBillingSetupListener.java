package com.lanvozo.andrognito.premium.activities;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.premium.billing.util.IabHelper;

import app.core.BillingResult;
import app.core.CloudPlanListener;
import app.core.DialogAction;
import app.core.Logger;
import app.core.MaterialDialog;
import app.core.ResourceUtils;

/**
 * Result of the billing setup of the plans screen: without billing no plan can be bought, so the
 * user is told and the screen closes.
 */
public class CloudPlanBillingSetupListener implements IabHelper.OnIabSetupFinishedListener {

    final CloudPlanActivity activity;

    CloudPlanBillingSetupListener(CloudPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(BillingResult result) {
        if (result.isSuccess()) {
            return;
        }
        Logger.error("In-app Billing setup failed: " + result);
        activity.billingHelper = null;
        new MaterialDialog.Builder(activity)
                .title(ResourceUtils.getString(R.string.cloud_plan_billing_unavailable_title))
                .content(ResourceUtils.getString(R.string.cloud_plan_billing_unavailable_message))
                .positiveText(ResourceUtils.getString(R.string.title_ok))
                .onPositive(new CloudPlanListener(this))
                .show();
    }

    /** Leave the plans screen. */
    public static void onExitClicked(CloudPlanBillingSetupListener callback, MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
        callback.activity.finish();
    }
}
