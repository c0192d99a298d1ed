package com.lanvozo.andrognito.sideEnd.premium;

import android.util.Log;

import com.lanvozo.andrognito.premium.billing.util.IabHelper;

import app.core.BillingResult;

/**
 * Result of the premium screen's billing setup: once billing is ready, the owned products are
 * queried.
 */
class BillingSetupListener implements IabHelper.OnIabSetupFinishedListener {

    final PremiumActivity activity;

    BillingSetupListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            Log.d("Andrognito", "In-app Billing setup failed: " + result);
            return;
        }
        if (activity.billingHelper == null) {
            return;
        }
        activity.billingReady = true;
        try {
            activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            Log.d("Andrognito", "Inventory query not started: " + e.getMessage());
        }
    }
}
