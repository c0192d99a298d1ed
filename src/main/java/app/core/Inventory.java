package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by product id, as one billing query returned them.
 */
public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /** Whether the product is owned. */
    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
