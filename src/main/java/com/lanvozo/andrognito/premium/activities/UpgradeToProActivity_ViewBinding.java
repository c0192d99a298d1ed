/*
 * Wires UpgradeToProActivity's views and click handlers. The constructor finds each required view
 * by id through ViewFinder, casts it to the field's type, assigns it to the activity, and attaches
 * listeners that call onBackClicked, onPremiumClicked and onRestorePurchase. It keeps the three
 * clickable views so unbind can detach their listeners and clear every field it set.
 */
package com.lanvozo.andrognito.premium.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class UpgradeToProActivity_ViewBinding implements Unbinder {
  private UpgradeToProActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View backView;

  private View promoButtonView;

  private View restorePurchaseView;

  @UiThread public UpgradeToProActivity_ViewBinding(UpgradeToProActivity target, View source) {
    this.target = target;

    View view;
    target.mProTopContainer =
        ViewFinder.findRequiredViewAsType(source, R.id.mProTopContainer, "field 'mProTopContainer'",
            RelativeLayout.class);
    // One lookup serves both the mBack field and its click handler, which calls onBackClicked on
    // the target.
    view =
        ViewFinder.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onBackClicked'");
    target.mBack = ViewFinder.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        target.onBackClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mPromoButton,
        "field 'mPromoButton' and method 'onPremiumClicked'");
    target.mPromoButton =
        ViewFinder.castView(view, R.id.mPromoButton, "field 'mPromoButton'", RelativeLayout.class);
    promoButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        target.onPremiumClicked();
      }
    });
    target.mPremiumOffer =
        ViewFinder.findRequiredViewAsType(source, R.id.mPremiumOffer, "field 'mPremiumOffer'",
            TextView.class);
    target.mPremiumButtonText =
        ViewFinder.findRequiredViewAsType(source, R.id.mPremiumButtonText, "field 'mPremiumButtonText'",
            TextView.class);
    target.mPremiumFeaturesRecycler =
        ViewFinder.findRequiredViewAsType(source, R.id.mPremiumFeaturesRecycler, "field 'mPremiumFeaturesRecycler'",
            RecyclerView.class);
    // btnRestorePurchase has no field in the activity; it is looked up only to attach the
    // onRestorePurchase handler.
    view = ViewFinder.findRequiredView(source, R.id.btnRestorePurchase,
        "method 'onRestorePurchase'");
    restorePurchaseView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        target.onRestorePurchase();
      }
    });
  }

  @Override public void unbind() {
    UpgradeToProActivity target = this.target;
    // target also serves as the bound flag: it is cleared first, so a second unbind throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProTopContainer = null;
    target.mBack = null;
    target.mPromoButton = null;
    target.mPremiumOffer = null;
    target.mPremiumButtonText = null;
    target.mPremiumFeaturesRecycler = null;

    backView.setOnClickListener(null);
    backView = null;
    promoButtonView.setOnClickListener(null);
    promoButtonView = null;
    restorePurchaseView.setOnClickListener(null);
    restorePurchaseView = null;
  }
}
