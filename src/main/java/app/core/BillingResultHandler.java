/*
 * Forwards each finished purchase result to SettingsFragment.dispatchUnlocked, together with the
 * fragment passed to the constructor.
 */
package app.core;

import com.lanvozo.andrognito.premium.billing.util.IabHelper;

class BillingResultHandler implements IabHelper.PurchaseFinishedListener {
  private final SettingsFragment presenter;

  public BillingResultHandler(SettingsFragment presenter) {
    this.presenter = presenter;
  }

  @Override public void onPurchaseFinished(BillingResult result) {
    SettingsFragment.dispatchUnlocked(presenter, result);
  }
}
