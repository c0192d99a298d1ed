package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Google Play In-app Billing service (IInAppBillingService, API 3).
 * It answers unpaid: nothing is owned and every purchase is refused as unavailable. Nothing in the
 * app can change that; only test code may, by setting the fields itself.
 */
public final class PlayBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private static final Set<String> ownedSkus = new LinkedHashSet<String>();
    private static boolean purchasesSucceed;
    private static int orderCount;

    private PlayBillingService() {
    }

    /** Billing API 3 is reported as supported. */
    public static synchronized int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    /** The purchases owned, as the real service's getPurchases bundle. */
    public static synchronized Bundle getPurchases(int apiVersion, String packageName, String type) {
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String sku : ownedSkus) {
            skus.add(sku);
            data.add(purchaseJson(packageName, sku, null));
            signatures.add("");
        }
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, RESULT_OK);
        bundle.putStringArrayList(RESPONSE_INAPP_ITEM_LIST, skus);
        bundle.putStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST, data);
        bundle.putStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST, signatures);
        return bundle;
    }

    /**
     * Buys a product. Refused as unavailable unless test code has made purchases succeed; then the
     * product becomes owned and the bundle carries its purchase data.
     */
    public static synchronized Bundle buy(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        if (!purchasesSucceed) {
            bundle.putInt(RESPONSE_CODE, RESULT_ITEM_UNAVAILABLE);
            return bundle;
        }
        ownedSkus.add(sku);
        bundle.putInt(RESPONSE_CODE, RESULT_OK);
        bundle.putString(RESPONSE_INAPP_PURCHASE_DATA, purchaseJson(packageName, sku, developerPayload));
        bundle.putString(RESPONSE_INAPP_SIGNATURE, "");
        return bundle;
    }

    private static String purchaseJson(String packageName, String sku, String developerPayload) {
        try {
            orderCount++;
            JSONObject json = new JSONObject();
            json.put("orderId", "TEST." + orderCount);
            json.put("packageName", packageName);
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("developerPayload", developerPayload != null ? developerPayload : "");
            json.put("purchaseToken", "test-token-" + sku);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
