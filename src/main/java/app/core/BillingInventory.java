package app.core;

/**
 * The inventory as the home screen's billing listener receives it; the same as {@link Inventory}.
 */
public class BillingInventory extends Inventory {
}
