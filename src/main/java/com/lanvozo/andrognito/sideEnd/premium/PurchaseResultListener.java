package com.lanvozo.andrognito.sideEnd.premium;

import android.widget.Toast;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.Config;
import com.lanvozo.andrognito.backEnd.ConstantsRegCheck;
import com.lanvozo.andrognito.premium.billing.util.IabHelper;

import app.core.BillingResult;
import app.core.Purchase;

/**
 * End of the premium purchase: a bought premium is stored and thanked for; otherwise the user sees
 * the purchase error.
 */
class PurchaseResultListener implements IabHelper.PurchaseListener {

    final PremiumActivity activity;

    PurchaseResultListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (activity.billingHelper == null) {
            return;
        }
        if (!result.isSuccess() || purchase == null || !Config.ITEM_SKU.equals(purchase.getSku())) {
            Toast.makeText(Andrognito.appContext, activity.getResources().getString(R.string.buy_premium_error), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.prefs.getState().put(ConstantsRegCheck.TAG_FILES_PREMIUM_PURCHASED, "true");
        activity.showThanksDialog();
    }
}
