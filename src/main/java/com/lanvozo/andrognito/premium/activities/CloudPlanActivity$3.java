package com.lanvozo.andrognito.premium.activities;

import android.support.design.widget.Snackbar;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.premium.billing.util.IabHelper;
import com.lanvozo.andrognito.premium.model.CloudPlanModel;

import app.core.AlertDialogBuilder;
import app.core.AppContext;
import app.core.BillingResult;
import app.core.CloudPlanClickListener;
import app.core.CloudPlanDialogCallback;
import app.core.DialogHelper;
import app.core.Purchase;
import app.core.ResourceUtils;
import app.core.Response2;
import app.core.SubscriptionVerifyTask;
import app.core.ThemeManager;
import app.core.ToastUtils;

/**
 * Result of a cloud plan subscription purchase: on success the purchase goes to the app's server
 * for verification and the user is told; otherwise an error is shown.
 */
public class CloudPlanActivity$3 implements IabHelper.PurchaseListener {

    final CloudPlanActivity activity;
    private final CloudPlanModel plan;

    CloudPlanActivity$3(CloudPlanActivity activity, CloudPlanModel plan) {
        this.activity = activity;
        this.plan = plan;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (result == null || !result.isSuccess() || purchase == null
                || !purchase.getSku().equals(plan.getPlanId())) {
            new DialogHelper.DialogBuilder(activity)
                    .setThemeColor(ResourceUtils.getColor(R.color.colorWarning))
                    .setTitle(ResourceUtils.getString(R.string.cloud_plan_purchase_failed_title))
                    .setMessage(ResourceUtils.getString(R.string.cloud_plan_purchase_failed_message))
                    .setPositiveText(ResourceUtils.getString(R.string.title_ok))
                    .setPositiveCallback(CloudPlanClickListener.INSTANCE)
                    .show();
            return;
        }
        AppContext.getPreviewCache().submit(new SubscriptionVerifyTask(purchase.getPurchaseToken(),
                purchase.getSku(), plan.getPlanId()));
        new DialogHelper.DialogBuilder(activity)
                .setThemeColor(ThemeManager.getInstance().getAccentColor())
                .setTitle(ResourceUtils.getString(R.string.cloud_plan_purchase_done_title))
                .setMessage(ResourceUtils.getString(R.string.cloud_plan_purchase_done_message))
                .setPositiveText(ResourceUtils.getString(R.string.title_ok))
                .setPositiveCallback(new CloudPlanDialogCallback(this))
                .show();
    }

    /** The user read the result: leave the plans screen. */
    public static void onExitClicked(CloudPlanActivity$3 callback, AlertDialogBuilder dialog, Response2 which) {
        dialog.dismiss();
        callback.activity.finish();
        callback.activity.slideOutTransition(callback.activity);
    }
}
