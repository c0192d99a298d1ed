package com.lanvozo.andrognito.premium.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.PlayBillingService;

import org.json.JSONException;

import java.util.ArrayList;

import app.core.BillingInventory;
import app.core.BillingResult;
import app.core.Purchase;

/**
 * Talks to Google Play in-app billing (API 3): setup, inventory queries and the purchase flow.
 * Results are delivered on the main thread. Only one asynchronous operation runs at a time.
 * The service is reached through {@link PlayBillingService}; purchases are not signature-checked
 * here (the app's own server check verifies them).
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    public static final int IABHELPER_ERROR_BASE = -1000;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;

    public static final String ITEM_TYPE_INAPP = "inapp";

    private static final int API_VERSION = 3;

    /** Told when setup is done. */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(BillingResult result);
    }

    /** Told of a billing result (setup, or a purchase without its details). */
    public interface ResultListener {
        void onPurchaseResult(BillingResult result);
    }

    /** Told when a purchase flow ends, without the purchase. */
    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result);
    }

    /** Told when a purchase flow ends, with the purchase on success. */
    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    /** Told when an inventory query ends. */
    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, app.core.Inventory inventory);
    }

    /** Told when an inventory query ends (home screen form). */
    public interface InventoryListener {
        void onInventoryFinished(BillingResult result, BillingInventory inventory);
    }

    /** Thrown when an asynchronous operation is asked for while another one runs. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean debugLog;
    private String debugTag = "IabHelper";
    private boolean setupDone;
    private boolean disposed;
    private boolean asyncInProgress;
    private String asyncOperation = "";

    private int purchaseRequestCode;
    private PurchaseListener purchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        this.context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public void enableDebugLogging(boolean enable, String tag) {
        debugLog = enable;
        debugTag = tag;
    }

    /** Connects to billing; the listener hears the result. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        final BillingResult result = setup();
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onIabSetupFinished(result);
                }
            });
        }
    }

    /** Connects to billing; the listener hears the result. */
    public void startSetup(final ResultListener listener) {
        final BillingResult result = setup();
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPurchaseResult(result);
                }
            });
        }
    }

    private BillingResult setup() {
        checkNotDisposed();
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        logDebug("Starting in-app billing setup.");
        int response = PlayBillingService.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return new BillingResult(response, "Error checking for billing v3 support.");
        }
        setupDone = true;
        return new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
    }

    /** Ends the connection; the helper can't be used afterwards. */
    public void dispose() {
        setupDone = false;
        disposed = true;
        purchaseListener = null;
    }

    /** Queries the owned products; the listener hears the inventory. */
    public void queryInventoryAsync(final QueryInventoryListener listener) throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        final BillingResult[] result = new BillingResult[1];
        final BillingInventory inventory = queryInventory(result);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                flagEndAsync();
                if (!disposed && listener != null) {
                    listener.onQueryInventoryFinished(result[0], inventory);
                }
            }
        });
    }

    /** Queries the owned products; the listener hears the inventory. */
    public void queryInventoryAsync(final InventoryListener listener) throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        final BillingResult[] result = new BillingResult[1];
        final BillingInventory inventory = queryInventory(result);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                flagEndAsync();
                if (!disposed && listener != null) {
                    listener.onInventoryFinished(result[0], inventory);
                }
            }
        });
    }

    private BillingInventory queryInventory(BillingResult[] result) {
        Bundle owned = PlayBillingService.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
        int response = owned.getInt(PlayBillingService.RESPONSE_CODE, IABHELPER_BAD_RESPONSE);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            result[0] = new BillingResult(response, "Error refreshing inventory (querying owned items).");
            return null;
        }
        ArrayList<String> data = owned.getStringArrayList(PlayBillingService.RESPONSE_INAPP_PURCHASE_DATA_LIST);
        ArrayList<String> signatures = owned.getStringArrayList(PlayBillingService.RESPONSE_INAPP_SIGNATURE_LIST);
        BillingInventory inventory = new BillingInventory();
        if (data != null) {
            try {
                for (int i = 0; i < data.size(); i++) {
                    String signature = signatures != null && i < signatures.size() ? signatures.get(i) : "";
                    inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, data.get(i), signature));
                }
            } catch (JSONException e) {
                result[0] = new BillingResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                return null;
            }
        }
        result[0] = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        return inventory;
    }

    /**
     * Starts buying a product; the listener hears the result, with the purchase on success.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        logDebug("Constructing buy intent for " + sku);
        Bundle buy = PlayBillingService.buy(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        Intent data = new Intent();
        data.putExtras(buy);
        int resultCode = buy.getInt(PlayBillingService.RESPONSE_CODE) == BILLING_RESPONSE_RESULT_OK
                ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes the result of a purchase flow. Returns false when the result is not for the running
     * purchase.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        final PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        flagEndAsync();

        BillingResult result;
        Purchase purchase = null;
        if (data == null) {
            result = new BillingResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
        } else {
            int response = data.getIntExtra(PlayBillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
            String purchaseData = data.getStringExtra(PlayBillingService.RESPONSE_INAPP_PURCHASE_DATA);
            String signature = data.getStringExtra(PlayBillingService.RESPONSE_INAPP_SIGNATURE);
            if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
                if (purchaseData == null) {
                    result = new BillingResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature");
                } else {
                    try {
                        purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, signature);
                        result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success");
                    } catch (JSONException e) {
                        result = new BillingResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                result = new BillingResult(response, "Problem purchashing item.");
            } else if (resultCode == Activity.RESULT_CANCELED && response != BILLING_RESPONSE_RESULT_OK) {
                result = new BillingResult(response, "Purchase failed.");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                result = new BillingResult(IABHELPER_USER_CANCELLED, "User canceled.");
            } else {
                result = new BillingResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
            }
        }
        final BillingResult finalResult = result;
        final Purchase finalPurchase = purchase;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(finalResult, finalPurchase);
            }
        });
        return true;
    }

    /** Text for a billing response code, e.g. "0:OK" or "-1005:User cancelled". */
    public static String ˊ(int code) {
        String[] iabMsgs = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] iabHelperMsgs = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/"
                + "-1009:Subscriptions not available/-1010:Invalid consumption attempt").split("/");
        if (code <= IABHELPER_ERROR_BASE) {
            int index = IABHELPER_ERROR_BASE - code;
            if (index >= 0 && index < iabHelperMsgs.length) {
                return iabHelperMsgs[index];
            }
            return code + ":Unknown IAB Helper Error";
        } else if (code < 0 || code >= iabMsgs.length) {
            return code + ":Unknown";
        }
        return iabMsgs[code];
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        checkNotDisposed();
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    public void flagEndAsync() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = "";
        asyncInProgress = false;
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d(debugTag, msg);
        }
    }
}
