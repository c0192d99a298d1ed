package app.core;

import com.lanvozo.andrognito.core.activities.MainEntryActivity;
import com.lanvozo.andrognito.premium.billing.util.IabHelper;

/**
 * Listener for the billing setup. Forwards the result to the {@link MainEntryActivity}.
 */
public class BillingResultListener implements IabHelper.OnIabSetupFinishedListener {
    private final MainEntryActivity activity;

    public BillingResultListener(MainEntryActivity activity) { this.activity = activity; }

    /**
     * Passes the activity given at construction and the result to a static method on the activity,
     * instead of calling an instance method.
     */
    @Override
    public void onIabSetupFinished(BillingResult result) { MainEntryActivity.invokeBillingSetupFinished(activity, result); }
}
