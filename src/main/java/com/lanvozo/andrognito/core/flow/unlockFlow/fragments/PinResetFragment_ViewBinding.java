/*
 * Assigns PinResetFragment's seven bound view fields from views found by id in the inflated layout
 * and clears them in unbind. No click handlers are bound here, so unbind only nulls fields. A
 * second unbind call finds target already null and throws IllegalStateException.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.KerningTextView;
import app.core.PinIndicatorDots;
import app.core.PinLockView;
import app.core.ProfileTextView;
import app.core.ViewFinder;

public class PinResetFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private PinResetFragment target;

  @UiThread
  public PinResetFragment_ViewBinding(PinResetFragment target, View source) {
    this.target = target;

    // Each view is found by id in source and typed to the given class, and the quoted text names
    // the field being bound.
    target.mProfileImage = ViewFinder.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
    target.mProfileName = ViewFinder.findRequiredViewAsType(source, R.id.profile_name, "field 'mProfileName'", ProfileTextView.class);
    target.mProfileEmail = ViewFinder.findRequiredViewAsType(source, R.id.profile_email, "field 'mProfileEmail'", ProfileTextView.class);
    target.mIndicatorDots = ViewFinder.findRequiredViewAsType(source, R.id.pin_indicator_dots, "field 'mIndicatorDots'", PinIndicatorDots.class);
    target.mPinLockView = ViewFinder.findRequiredViewAsType(source, R.id.pin_unlock_view, "field 'mPinLockView'", PinLockView.class);
    target.mPinInfo = ViewFinder.findRequiredViewAsType(source, R.id.pin_unlock_info, "field 'mPinInfo'", KerningTextView.class);
    target.mMainContentView = ViewFinder.findRequiredViewAsType(source, R.id.pinLockResetLayout, "field 'mMainContentView'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    PinResetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.mProfileImage = null;
    target.mProfileName = null;
    target.mProfileEmail = null;
    target.mIndicatorDots = null;
    target.mPinLockView = null;
    target.mPinInfo = null;
    target.mMainContentView = null;
  }
}
