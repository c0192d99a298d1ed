package com.lanvozo.andrognito.premium.activities;

import android.support.design.widget.Snackbar;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.premium.billing.util.IabHelper;

import app.core.AnalyticsTracker;
import app.core.AndrognitoApplication;
import app.core.BillingResult;
import app.core.DialogAction;
import app.core.DialogHelper;
import app.core.InAppPurchaseVerifyTask;
import app.core.Logger;
import app.core.MaterialDialog;
import app.core.Purchase;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.ToastUtils;
import app.core.UpgradeCallbackAdapter;

import org.apache.commons.lang3.StringUtils;

/**
 * Result of the Pro purchase: a purchase of the Pro item is stored as premium pending the app
 * server's check (which is then started); anything else is reported as a failed purchase.
 */
public class UpgradeToProPurchaseListener implements IabHelper.PurchaseListener {

  final UpgradeToProActivity activity;

  UpgradeToProPurchaseListener(UpgradeToProActivity activity) {
    this.activity = activity;
  }

  private void finishAfterDialog(MaterialDialog dialog,
      DialogAction action) {
    activity.finish();
    activity.slideOutTransition(activity);
  }

  @Override public void onPurchaseFinished(BillingResult result, Purchase info) {
    try {
      if (result == null) {
        AnalyticsTracker.getInstance()
            .trackPurchaseFailed("purchase_in_app");
        ToastUtils.showActivitySnackbar(activity,
            ResourceUtils.getString(R.string.purchase_not_completed),
            ResourceUtils.getColor(R.color.dialog_header),
            Snackbar.LENGTH_LONG,
            null);
        return;
      }

      if (!result.isSuccess()) {
        AnalyticsTracker.getInstance()
            .trackPurchaseFailed("purchase_in_app");
        ToastUtils.showActivitySnackbar(activity,
            ResourceUtils.getString(R.string.purchase_not_completed),
            ResourceUtils.getColor(R.color.dialog_header),
            Snackbar.LENGTH_LONG,
            null);
        return;
      }

      if (info == null) {
        AnalyticsTracker.getInstance()
            .trackPurchaseFailed("purchase_in_app");
        ToastUtils.showActivitySnackbar(activity,
            ResourceUtils.getString(R.string.billing_unavailable),
            ResourceUtils.getColor(R.color.dialog_header),
            Snackbar.LENGTH_LONG,
            null);
        return;
      }

      String sku = info.getSku();
      Object billingConfig;
      try {
        billingConfig = ((Class) ReflectionLoader.loadClass(12, 4, '\u56ef')).getMethod("\u0971", null)
            .invoke(null, null);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      CharSequence productId;
      try {
        productId = (CharSequence) ((Class) ReflectionLoader.loadClass(12, 4, '\u56ef')).getMethod("\u02ce", null)
            .invoke(billingConfig, null);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }

      if (StringUtils.equals(sku, productId)) {
        Logger.debug("Purchase success. Details: %s", info);
        activity.prefs.setPageSettings("true");
        activity.prefs.setName("true");
        activity.prefs.setVerifyState("files_premium_verify_pending");
        activity.prefs.setPurchaseToken(info.getPurchaseToken());
        AndrognitoApplication.getPreviewCache().submit(new InAppPurchaseVerifyTask(info.getPurchaseToken()));

        new DialogHelper.Builder(activity).setColor(
            ResourceUtils.getColor(R.color.warning_header))
            .setIcon(ResourceUtils.getDrawable(R.drawable.ic_promo_code))
            .setTitle(ResourceUtils.getString(R.string.promo_code_title))
            .setMessage(ResourceUtils.getString(R.string.promo_code_message))
            .setPositiveText(ResourceUtils.getString(R.string.action_redeem))
            .setCallback(new UpgradeCallbackAdapter(this))
            .show();

        AnalyticsTracker.getInstance().trackInAppPurchase(
            info.getSku(),
            info.getOrderId(),
            info.getPackageName(),
            info.getDeveloperPayload(),
            info.getPurchaseState(),
            info.getPurchaseToken(),
            info.getPurchaseTime());
      } else {
        AnalyticsTracker.getInstance()
            .trackPurchaseFailed("purchase_in_app");
        ToastUtils.showActivitySnackbar(activity,
            ResourceUtils.getString(R.string.purchase_not_completed),
            ResourceUtils.getColor(R.color.dialog_header),
            Snackbar.LENGTH_LONG,
            null);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void finishAfterDialogOf(UpgradeToProPurchaseListener c,
      MaterialDialog dialog,
      DialogAction action) {
    c.finishAfterDialog(dialog, action);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
