/*
 * Receives a billing result from IabHelper and forwards it, together with the UpgradeToProActivity
 * given at construction, to the static UpgradeToProActivity.onIabSetupFinishedOf.
 */
package app.core;

import com.lanvozo.andrognito.premium.activities.UpgradeToProActivity;
import com.lanvozo.andrognito.premium.billing.util.IabHelper;

public class UpgradeToProListener implements IabHelper.ResultListener {

    private final UpgradeToProActivity activity;

    public UpgradeToProListener(UpgradeToProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseResult(BillingResult result) {
        UpgradeToProActivity.onIabSetupFinishedOf(activity, result);
    }
}
