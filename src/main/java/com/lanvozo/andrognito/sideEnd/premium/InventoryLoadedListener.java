package com.lanvozo.andrognito.sideEnd.premium;

import com.lanvozo.andrognito.backEnd.Config;
import com.lanvozo.andrognito.backEnd.ConstantsRegCheck;
import com.lanvozo.andrognito.premium.billing.util.IabHelper;

import app.core.BillingInventory;
import app.core.BillingResult;

/**
 * Owned products of the premium screen: stores whether premium is bought. On a failed query the
 * stored value stays.
 */
class InventoryLoadedListener implements IabHelper.InventoryListener {

    final PremiumActivity activity;

    InventoryLoadedListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryFinished(BillingResult result, BillingInventory inventory) {
        if (activity.billingHelper == null || !result.isSuccess()) {
            return;
        }
        boolean isPremium = inventory.hasPurchase(Config.ITEM_SKU);
        activity.prefs.getState().put(ConstantsRegCheck.TAG_FILES_PREMIUM_PURCHASED, String.valueOf(isPremium));
    }
}
