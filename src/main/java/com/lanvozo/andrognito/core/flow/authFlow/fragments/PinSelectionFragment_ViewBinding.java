/*
 * Binds the four BindView fields of PinSelectionFragment from the inflated root view and clears
 * them again on unbind.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.IndicatorDots;
import app.core.KerningTextView;
import app.core.PinLockView;
import app.core.ViewFinder;

public class PinSelectionFragment_ViewBinding implements Unbinder {
  private PinSelectionFragment target;

  @UiThread
  public PinSelectionFragment_ViewBinding(PinSelectionFragment target, View source) {
    this.target = target;

    // Every view is required: each lookup expects a view of the given id and class, and the quoted
    // field name is passed so a failed lookup can name the field it was filling.
    target.mIndicatorDots = ViewFinder.findRequiredViewAsType(source, R.id.indicator_dots, "field 'mIndicatorDots'", IndicatorDots.class);
    target.mPinLockView = ViewFinder.findRequiredViewAsType(source, R.id.pin_lock_view, "field 'mPinLockView'", PinLockView.class);
    target.mPinInfo = ViewFinder.findRequiredViewAsType(source, R.id.pin_info, "field 'mPinInfo'", KerningTextView.class);
    target.mMainContentView = ViewFinder.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContentView'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinSelectionFragment target = this.target;
    // Because target is cleared first, calling unbind twice throws IllegalStateException; after a
    // successful unbind all four fragment fields stay null until the next bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorDots = null;
    target.mPinLockView = null;
    target.mPinInfo = null;
    target.mMainContentView = null;
  }
}
