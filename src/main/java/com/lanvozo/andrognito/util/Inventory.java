package com.lanvozo.andrognito.util;

/**
 * The products the user owns, as the older version's file browser reads them.
 */
public class Inventory {

    final app.core.Inventory inventory;

    Inventory(app.core.Inventory inventory) {
        this.inventory = inventory;
    }

    /** Whether the product is owned. */
    public boolean hasPurchase(String sku) {
        return inventory != null && inventory.hasPurchase(sku);
    }
}
