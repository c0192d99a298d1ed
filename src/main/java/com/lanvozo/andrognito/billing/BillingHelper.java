package com.lanvozo.andrognito.billing;

import android.app.Activity;
import android.content.Context;

import com.lanvozo.andrognito.premium.billing.util.IabHelper;

/**
 * The older version's billing helper: the main version's {@link IabHelper} (Play billing), under
 * the names the premium screen calls. A purchase flow that cannot start throws
 * IllegalStateException.
 */
public class BillingHelper extends IabHelper {

    public BillingHelper(Context ctx, String base64PublicKey) {
        super(ctx, base64PublicKey);
    }

    /** Connects to billing; the listener hears the result. */
    public void connect(OnIabSetupFinishedListener listener) {
        startSetup(listener);
    }

    @Override
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseListener listener,
                                   String extraData) {
        try {
            super.launchPurchaseFlow(act, sku, requestCode, listener, extraData);
        } catch (IabAsyncInProgressException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /** Ends the operation that could not start, so that the next one may. */
    public void release() {
        flagEndAsync();
    }
}
