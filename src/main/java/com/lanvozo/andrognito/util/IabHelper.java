package com.lanvozo.andrognito.util;

import android.content.Context;

import app.core.BillingResult;

/**
 * The older version's in-app billing helper: the main version's billing helper (Play billing), with
 * the listener and result types the file browser names. A query that cannot start throws
 * IllegalStateException.
 */
public class IabHelper extends com.lanvozo.andrognito.premium.billing.util.IabHelper {

    /** Told when setup is done. */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /** Told when an inventory query ends. */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        super(ctx, base64PublicKey);
    }

    /** Connects to billing; the listener hears the result. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        startSetup(new com.lanvozo.andrognito.premium.billing.util.IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(BillingResult result) {
                listener.onIabSetupFinished(new IabResult(result));
            }
        });
    }

    /** Queries the owned products; the listener hears the inventory. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        try {
            queryInventoryAsync(new QueryInventoryListener() {
                @Override
                public void onQueryInventoryFinished(BillingResult result, app.core.Inventory inventory) {
                    listener.onQueryInventoryFinished(new IabResult(result), new Inventory(inventory));
                }
            });
        } catch (IabAsyncInProgressException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
