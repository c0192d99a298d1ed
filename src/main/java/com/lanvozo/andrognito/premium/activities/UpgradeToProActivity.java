/*
 * Shows the premium upgrade screen and drives in-app billing through IabHelper. onCreate applies
 * the theme and binds the views. It then builds an IabHelper from a key obtained by reflection,
 * starts its setup with an UpgradeToProListener, and fills in the feature list and the two offer
 * texts. Tapping the promo button stores a random payload in PremiumStore and launches the
 * purchase flow. Tapping restore shows a processing dialog and posts a RestoreTask;
 * inventoryListener later dismisses that dialog, stores whether the product is owned and closes
 * the screen. onDestroy disposes the helper and nulls the field, which every billing path checks
 * before use.
 */
package com.lanvozo.andrognito.premium.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.premium.adapter.PremiumFeaturesAdapter;
import com.lanvozo.andrognito.premium.adapter.PremiumFeaturesDetailsAdapter;
import com.lanvozo.andrognito.premium.billing.util.IabHelper;
import com.lanvozo.andrognito.utils.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.core.ActionCallback;
import app.core.AlertDialogBuilder;
import app.core.AndrognitoApplication;
import app.core.AuthGuardActivity;
import app.core.BillingResult;
import app.core.FeatureModel;
import app.core.Inventory;
import app.core.Logger;
import app.core.NetworkUtils;
import app.core.PremiumFeature;
import app.core.PremiumStore;
import app.core.RandomStringGenerator;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.RestoreTask;
import app.core.MathUtils;
import app.core.ThemeManager;
import app.core.ToastUtils;
import app.core.UpgradeToProListener;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements ActionCallback through onTrigger, which reapplies the theme colors; onResume also
 * calls it directly.
 */
public class UpgradeToProActivity extends AuthGuardActivity implements ActionCallback {

  @BindView(R.id.mProTopContainer) RelativeLayout mProTopContainer;
  @BindView(R.id.mBack) ImageView mBack;
  @BindView(R.id.mPromoButton) RelativeLayout mPromoButton;
  @BindView(R.id.mPremiumOffer) TextView mPremiumOffer;
  @BindView(R.id.mPremiumButtonText) TextView mPremiumButtonText;
  @BindView(R.id.mPremiumFeaturesRecycler) RecyclerView mPremiumFeaturesRecycler;

  /**
   * Holds the processing dialog that onRestorePurchase creates; inventoryListener dismisses it if
   * it is still showing. The two feature-detail methods declare a local dialog that shadows this
   * field, so they never replace it.
   */
  private AlertDialogBuilder dialog;
  /**
   * Null until onCreate sets it and again after onDestroy, so each billing path checks it before
   * use.
   */
  private IabHelper billingHelper;

  private PremiumFeaturesAdapter featuresAdapter;
  /**
   * PremiumStore singleton. onPremiumClicked stores the purchase payload with setSummary, and
   * inventoryListener stores the owned flag as the text "true" or "false" with setName.
   */
  PremiumStore prefs;

  /**
   * The four feature arrays are parallel, with index i of each describing one row. buildFeatures
   * loops to featureIcons.length, so a shorter companion array would throw
   * ArrayIndexOutOfBoundsException.
   */
  private int[] featureIcons = {
      R.drawable.ic_pro_no_ads, R.drawable.ic_pro_lock, R.drawable.ic_pro_vaults, R.drawable.ic_pro_cloud, R.drawable.ic_pro_support, R.drawable.ic_pro_themes
  };

  private int[] featureTitles = {
      R.string.pro_feature_ads_title, R.string.pro_feature_lock_title, R.string.pro_feature_vaults_title, R.string.pro_feature_cloud_title, R.string.pro_feature_support_title, R.string.pro_feature_themes_title
  };

  private int[] featureSubtitles = {
      R.string.pro_feature_ads_subtitle, R.string.pro_feature_lock_subtitle, R.string.pro_feature_vaults_subtitle, R.string.pro_feature_cloud_subtitle, R.string.pro_feature_support_subtitle, R.string.pro_feature_themes_subtitle
  };

  /**
   * Becomes the fourth PremiumFeature argument. Only entries 2 and 4, the vaults and support rows,
   * are true, and those are the two titles onFeatureClick dispatches on.
   */
  private boolean[] featureHighlighted = {
      false, false, true, false, true, false
  };

  private PremiumFeaturesAdapter.FeatureClickListener featureClickListener =
      new PremiumFeaturesAdapter.FeatureClickListener() {
        @Override public void onFeatureClick(int position) {
          // Rebuilds the whole list and resolves every string again on each tap, instead of
          // reading from the adapter; position matches because the adapter got a list in the same
          // array order.
          PremiumFeature feature = buildFeatures().get(position);
          if (feature != null && feature.isShowDetail()) {
            // Dispatch compares localized titles case-insensitively: the vaults title opens the
            // primary details and the support title the secondary. Any other title, or a feature
            // without detail, does nothing.
            if (StringUtils.equalsIgnoreCase(feature.getTitle(), ResourceUtils.getString(R.string.pro_feature_vaults_title))) {
              showPrimaryFeatureDetails();
            } else if (StringUtils.equalsIgnoreCase(feature.getTitle(),
                ResourceUtils.getString(R.string.pro_feature_support_title))) {
              showSecondaryFeatureDetails();
            }
          }
        }
      };

  /**
   * Plain explicit intent with no extras; the caller starts it.
   */
  public static Intent newIntent(Context context) {
    return new Intent(context, UpgradeToProActivity.class);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // The body is wrapped so that checked Throwables rethrown by the reflective calls can leave
    // onCreate, which declares none, through sneakyThrow.
    try {
      super.onCreate(savedInstanceState);
      // this.theme is set here and read later by onTrigger, so onTrigger cannot run before
      // onCreate.
      this.theme = ThemeManager.getInstance();
      this.theme.applyTo(this);
      setContentView(R.layout.activity_upgrade_to_pro);
      // Binding goes through UpgradeToProActivity_ViewBinding; the @BindView fields are null until
      // this line.
      ButterKnife.bind(this);

      // setElevation exists only from API 21, so older devices keep the container flat. The value
      // is four times the base elevation dimension.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        mProTopContainer.setElevation(ResourceUtils.getDimension(R.dimen.elevation_base) * 4);
      }

      prefs = PremiumStore.getInstance();

      Object billingConfig;
      try {
        // Loads a class through ReflectionLoader and invokes its static no-argument method to get
        // a configuration object. The next block invokes an instance method on that object to get
        // the String key passed to IabHelper.
        billingConfig = ((Class) ReflectionLoader.loadClass(12, 4, '\u56ef')).getMethod("\u0971", null)
            .invoke(null, null);
      } catch (Throwable e) {
        // Method.invoke wraps exceptions thrown by the called method in InvocationTargetException,
        // so the cause is rethrown to surface the real error. A reflective failure with no cause
        // is rethrown as is. The blocks below repeat this pattern.
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      String billingKey;
      try {
        billingKey = (String) ((Class) ReflectionLoader.loadClass(12, 4, '\u56ef')).getMethod("\u02cb", null)
            .invoke(billingConfig, null);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }

      billingHelper =
          new IabHelper(this, billingKey);

      // UpgradeToProListener is given this activity. The static onIabSetupFinishedOf below is the
      // public route to the private onIabSetupFinished.
      billingHelper.startSetup(new UpgradeToProListener(this));

      List<PremiumFeature> features = buildFeatures();
      featuresAdapter = new PremiumFeaturesAdapter(this, features);
      featuresAdapter.setListener(featureClickListener);

      mPremiumFeaturesRecycler.setLayoutManager(new WrapLinearLayoutManager(this));
      // Nested scrolling is off, so the list does not scroll on its own inside its scrolling
      // parent.
      mPremiumFeaturesRecycler.setNestedScrollingEnabled(false);
      mPremiumFeaturesRecycler.setAdapter(featuresAdapter);

      Object offerConfig;
      try {
        // The offer percentage comes from a second reflectively loaded class. For example, a
        // returned "30" is shown as "30%" inside the premium_offer format string.
        offerConfig = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null)
            .invoke(null, null);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      String offerPercent;
      try {
        offerPercent = (String) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4'))
            .getMethod("\u02ce\u02ce", null).invoke(offerConfig, null);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      mPremiumOffer.setText(
          ResourceUtils.getFormattedString(R.string.premium_offer, offerPercent + "%")
      );

      Object buttonOfferConfig;
      try {
        // The same two reflective calls run again for the button label, and their result gets the
        // same "%" suffix inside premium_button_offer.
        buttonOfferConfig = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null)
            .invoke(null, null);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      String buttonOfferPercent;
      try {
        buttonOfferPercent = (String) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4'))
            .getMethod("\u02ce\u02ce", null).invoke(buttonOfferConfig, null);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      mPremiumButtonText.setText(
          ResourceUtils.getFormattedString(R.string.premium_button_offer, buttonOfferPercent + "%")
      );
    } catch (Throwable t) {
      // sneakyThrow never returns; writing throw only satisfies the compiler's flow analysis.
      throw sneakyThrow(t);
    }
  }

  /**
   * On failure, logs the result and shows the login_error_title string as a long toast. On
   * success, turns on the helper's debug logging under the tag "Andrognito". The null check covers
   * a success that arrives after onDestroy has cleared the helper.
   */
  private void onIabSetupFinished(BillingResult result) {
    if (!result.isSuccess()) {
      Logger.error("In-app Billing setup failed: " + result);
      ToastUtils.showToast(this, ResourceUtils.getString(R.string.login_error_title), Toast.LENGTH_LONG);
    } else {
      if (billingHelper == null) return;
      Logger.debug("In-app Billing is set up OK");
      billingHelper.enableDebugLogging(true, "Andrognito");
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Reapplies the theme colors on every resume, so a theme changed while the screen was hidden
    // shows on return.
    onTrigger();
    applyWindowStyle();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // With no helper, the result is dropped and not even passed to super. Otherwise the helper
    // claims the results it handles, and any other result goes to the default handling.
    if (billingHelper == null) return;
    if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    } else {
      Logger.debug("onActivityResult handled by IABUtil.");
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar home item closes the screen with a left-to-right slide. super is still called
    // for every item.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.mBack) public void onBackClicked() {
    finish();
    slideOutTransition(this);
  }

  /**
   * Checks connectivity first. When online, it creates the processing dialog kept in the dialog
   * field, then runs RestoreTask on the main thread after 1000 ms. When offline, it shows only a
   * snackbar and creates no dialog.
   */
  @OnClick(R.id.btnRestorePurchase) public void onRestorePurchase() {
    if (NetworkUtils.isNetworkAvailable(AndrognitoApplication.getAppContext())) {
      dialog = ToastUtils.createDialog(this, ResourceUtils.getString(R.string.processing_purchase));
      new Handler(Looper.getMainLooper()).postDelayed(new RestoreTask(this), 1000L);
    } else {
      ToastUtils.showActivitySnackbar(this,
          ResourceUtils.getString(R.string.purchase_no_connection),
          ResourceUtils.getColor(R.color.dialog_header),
          Snackbar.LENGTH_LONG, null);
    }
  }

  /**
   * Starts an asynchronous query whose outcome goes to inventoryListener. IllegalStateException
   * and IabAsyncInProgressException become a billing_unavailable snackbar instead of a crash.
   * queryInventoryOf exposes this method to code outside the class.
   */
  private void queryInventory() {
    try {
      if (billingHelper != null) {
        billingHelper.queryInventoryAsync(inventoryListener);
      } else {
        ToastUtils.showToast(this, ResourceUtils.getString(R.string.login_error_title),
            Toast.LENGTH_SHORT);
      }
    } catch (IllegalStateException | IabHelper.IabAsyncInProgressException e) {
      ToastUtils.showActivitySnackbar(this,
          ResourceUtils.getString(R.string.billing_unavailable),
          ResourceUtils.getColor(R.color.dialog_header),
          Snackbar.LENGTH_LONG,
          null);
    }
  }

  @OnClick(R.id.mPromoButton) public void onPremiumClicked() {
    try {
      if (NetworkUtils.isNetworkAvailable(AndrognitoApplication.getAppContext())) {
        try {
          // A fresh 10-character payload is stored before the null check, so it is written even
          // when no purchase starts.
          String payload = new RandomStringGenerator(10).generate();
          prefs.setSummary(payload);
          Logger.debug("Developer payload generated");
          if (billingHelper != null) {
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
            String productId;
            try {
              // Same configuration object as in onCreate, but a different method that returns the
              // product id. inventoryListener reads the same id to check ownership.
              productId = (String) ((Class) ReflectionLoader.loadClass(12, 4, '\u56ef')).getMethod("\u02ce", null)
                  .invoke(billingConfig, null);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }
            // Request code 1001 identifies this purchase, and purchaseListener receives the
            // outcome.
            billingHelper.launchPurchaseFlow(
                this,
                productId,
                1001,
                purchaseListener,
                payload);
          } else {
            ToastUtils.showToast(this, ResourceUtils.getString(R.string.purchase_start_failed),
                Toast.LENGTH_SHORT);
          }
        } catch (Exception e) {
          Logger.error("Unable to purchase premium");
          ToastUtils.showToast(this, ResourceUtils.getString(R.string.purchase_start_failed),
              Toast.LENGTH_SHORT);
        }
      } else {
        ToastUtils.showActivitySnackbar(this,
            ResourceUtils.getString(R.string.purchase_no_connection),
            ResourceUtils.getColor(R.color.dialog_header),
            Snackbar.LENGTH_LONG, null);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override public void onBackPressed() {
    // super already finishes the activity by default. The finish and slideOutTransition calls make
    // the exit match the on-screen back button.
    super.onBackPressed();
    finish();
    slideOutTransition(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Disposing and nulling the helper makes any later callback or activity result see null and
    // return early.
    if (billingHelper != null) {
      billingHelper.dispose();
      billingHelper = null;
    }
  }

  @Override public void onTrigger() {
    // Colors the header with the theme background. The promo button gets a drawable built from the
    // primary color and that same color at 8% alpha.
    mProTopContainer.setBackgroundColor(this.theme.getBackgroundColor());

    // setBackground needs API 16, so older versions use the deprecated setBackgroundDrawable with
    // the same drawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      mPromoButton.setBackground(
          MathUtils.createBackgroundDrawable(this.theme.getPrimaryColor(),
              ThemeManager.withAlpha(this.theme.getPrimaryColor(), 0.08f))
      );
    } else {
      mPromoButton.setBackgroundDrawable(
          MathUtils.createBackgroundDrawable(this.theme.getPrimaryColor(),
              ThemeManager.withAlpha(this.theme.getPrimaryColor(), 0.08f))
      );
    }
  }

  /**
   * Creates new PremiumFeature objects on every call. With the six entries per array it returns
   * six rows in array order.
   */
  private List<PremiumFeature> buildFeatures() {
    List<PremiumFeature> features = new ArrayList<>();

    for (int i = 0; i < featureIcons.length; i++) {
      features.add(
          new PremiumFeature(
              featureIcons[i],
              ResourceUtils.getString(featureTitles[i]),
              ResourceUtils.getString(featureSubtitles[i]),
              featureHighlighted[i]
          )
      );
    }

    return features;
  }

  /**
   * Shows a dialog under the vaults title with three detail rows in a RecyclerView. The dialog and
   * its RecyclerView are null-checked before the over-scroll setting and show.
   */
  private void showPrimaryFeatureDetails() {
    List<FeatureModel> details = new ArrayList<>();
    details.add(new FeatureModel(ResourceUtils.getString(R.string.pro_detail_support_title),
        ResourceUtils.getString(R.string.pro_detail_support_subtitle)));
    details.add(new FeatureModel(ResourceUtils.getString(R.string.pro_detail_no_ads_title),
        ResourceUtils.getString(R.string.pro_detail_no_ads_subtitle)));
    details.add(new FeatureModel(ResourceUtils.getString(R.string.pro_detail_cloud_title),
        ResourceUtils.getString(R.string.pro_detail_cloud_subtitle)));

    AlertDialogBuilder dialog =
        new AlertDialogBuilder.Builder(this).setTitle(R.string.pro_feature_vaults_title)
            .setMessage(ResourceUtils.getString(R.string.purchase_failed_message))
            .setIcon(ResourceUtils.getDrawable(R.drawable.ic_pro_vaults))
            .setRecyclerAdapter(new PremiumFeaturesDetailsAdapter(details),
                new WrapLinearLayoutManager(this))
            .build();

    if (dialog != null) {
      RecyclerView v = dialog.getRecyclerView();
      if (v != null) {
        // Turns off the over-scroll glow and bounce on the detail list.
        v.setOverScrollMode(View.OVER_SCROLL_NEVER);
      }
      dialog.show();
    }
  }

  /**
   * Same dialog layout as the primary details, but under the support title with two detail rows.
   */
  private void showSecondaryFeatureDetails() {
    List<FeatureModel> details = new ArrayList<>();
    details.add(new FeatureModel(ResourceUtils.getString(R.string.pro_detail_unlimited_files_title),
        ResourceUtils.getString(R.string.pro_detail_unlimited_files_subtitle)));
    details.add(new FeatureModel(ResourceUtils.getString(R.string.pro_detail_vaults_title),
        ResourceUtils.getString(R.string.pro_detail_vaults_subtitle)));

    AlertDialogBuilder dialog =
        new AlertDialogBuilder.Builder(this).setTitle(R.string.pro_feature_support_title)
            .setMessage(ResourceUtils.getString(R.string.purchase_failed_message))
            .setIcon(ResourceUtils.getDrawable(R.drawable.ic_pro_support))
            .setRecyclerAdapter(new PremiumFeaturesDetailsAdapter(details),
                new WrapLinearLayoutManager(this))
            .build();

    if (dialog != null) {
      RecyclerView v = dialog.getRecyclerView();
      if (v != null) {
        v.setOverScrollMode(View.OVER_SCROLL_NEVER);
      }
      dialog.show();
    }
  }

  private IabHelper.QueryInventoryListener inventoryListener =
      new IabHelper.QueryInventoryListener() {
        // Dismisses the restore dialog first, so every outcome below clears it. A null result, a
        // failed result and a null inventory each show billing_unavailable and stop here, leaving
        // the screen open.
        @Override public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
          try {
            if (dialog != null && dialog.isShowing()) {
              dialog.dismiss();
            }
            if (result == null) {
              ToastUtils.showActivitySnackbar(UpgradeToProActivity.this,
                  ResourceUtils.getString(R.string.billing_unavailable),
                  ResourceUtils.getColor(R.color.dialog_header),
                  Snackbar.LENGTH_LONG,
                  null);
              return;
            }
            if (!result.isSuccess()) {
              ToastUtils.showActivitySnackbar(UpgradeToProActivity.this,
                  ResourceUtils.getString(R.string.billing_unavailable),
                  ResourceUtils.getColor(R.color.dialog_header),
                  Snackbar.LENGTH_LONG,
                  null);
              return;
            }
            if (inventory == null) {
              ToastUtils.showActivitySnackbar(UpgradeToProActivity.this,
                  ResourceUtils.getString(R.string.billing_unavailable),
                  ResourceUtils.getColor(R.color.dialog_header),
                  Snackbar.LENGTH_LONG,
                  null);
              return;
            }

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
            String productId;
            try {
              // Reads the product id the same way as onPremiumClicked, so ownership is checked
              // against the id that was bought.
              productId = (String) ((Class) ReflectionLoader.loadClass(12, 4, '\u56ef')).getMethod("\u02ce", null)
                  .invoke(billingConfig, null);
            } catch (Throwable e) {
              Throwable cause = e.getCause();
              if (cause != null) {
                throw cause;
              }
              throw e;
            }

            // Whether or not the product is owned, the flag is stored and the screen closes when
            // the snackbar is dismissed. The accent color marks a restored purchase, and the
            // dialog header color marks none found.
            boolean hasPremium = inventory.hasPurchase(productId);
            prefs.setName(String.valueOf(hasPremium));
            if (hasPremium) {
              ToastUtils.showActivitySnackbar(UpgradeToProActivity.this,
                  ResourceUtils.getString(R.string.premium_restored),
                  ThemeManager.getInstance().getAccentColor(),
                  Snackbar.LENGTH_LONG,
                  new Snackbar.Callback() {
                    @Override public void onDismissed(Snackbar snackbar, int event) {
                      super.onDismissed(snackbar, event);
                      finish();
                      slideOutTransition(UpgradeToProActivity.this);
                    }
                  });
            } else {
              ToastUtils.showActivitySnackbar(UpgradeToProActivity.this,
                  ResourceUtils.getString(R.string.premium_not_found),
                  ResourceUtils.getColor(R.color.dialog_header),
                  Snackbar.LENGTH_LONG,
                  new Snackbar.Callback() {
                    @Override public void onDismissed(Snackbar snackbar, int event) {
                      super.onDismissed(snackbar, event);
                      finish();
                      slideOutTransition(UpgradeToProActivity.this);
                    }
                  });
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }
      };

  /**
   * Field initializers run at construction, so this listener, which holds this activity, exists
   * before any purchase can be launched.
   */
  private IabHelper.PurchaseListener purchaseListener = new UpgradeToProPurchaseListener(this);

  /**
   * These static entry points expose the private queryInventory and onIabSetupFinished to code
   * that holds an instance.
   */
  public static void queryInventoryOf(UpgradeToProActivity c) {
    c.queryInventory();
  }

  public static void onIabSetupFinishedOf(UpgradeToProActivity c, BillingResult result) {
    c.onIabSetupFinished(result);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased and checked by nothing, so a checked Throwable escapes with no
    // throws clause. The RuntimeException return type only lets callers write throw
    // sneakyThrow(t).
    throw (T) thrown;
  }
}
