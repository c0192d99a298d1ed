package com.lanvozo.andrognito.premium.activities;

import android.support.design.widget.Snackbar;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.premium.billing.util.IabHelper;
import com.lanvozo.andrognito.premium.model.CloudPlanModel;

import app.core.DialogAction;
import app.core.AndrognitoApplication;
import app.core.BillingResult;
import app.core.CloudPlanClickListener;
import app.core.CloudPlanDialogCallback;
import app.core.DialogHelper;
import app.core.Purchase;
import app.core.ResourceUtils;
import app.core.MaterialDialog;
import app.core.SubscriptionVerifyTask;
import app.core.ThemeManager;
import app.core.ToastUtils;

/**
 * Result of a cloud plan subscription purchase: on success the purchase goes to the app's server
 * for verification and the user is told; otherwise an error is shown.
 */
public class CloudPlanPurchaseListener implements IabHelper.PurchaseListener {

    final CloudPlanActivity activity;
    private final CloudPlanModel plan;

    CloudPlanPurchaseListener(CloudPlanActivity activity, CloudPlanModel plan) {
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
        AndrognitoApplication.getPreviewCache().submit(new SubscriptionVerifyTask(purchase.getPurchaseToken(),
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
    public static void onExitClicked(CloudPlanPurchaseListener callback, MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        callback.activity.finish();
        callback.activity.slideOutTransition(callback.activity);
    }
}
