/*
 * Binds the PIN fragment's views and forgot-PIN click handler to a layout, and undoes the binding.
 * The constructor looks up each required view by id, assigns the typed ones to the fragment's
 * fields, and attaches a DebouncedClickListener whose onDebouncedClick calls onForgotPinClicked.
 * unbind clears those fields and the listener and can succeed once; a second call throws
 * IllegalStateException.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DebouncedClickListener;
import app.core.IndicatorDots;
import app.core.PinLockView;
import app.core.ProfileTextView;
import app.core.ViewFinder;

public class PinUnlockFragment_ViewBinding implements Unbinder {
  private PinUnlockFragment bindingTarget;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View forgotPinButton;

  @UiThread
  public PinUnlockFragment_ViewBinding(PinUnlockFragment bindingTarget, View source) {
    this.bindingTarget = bindingTarget;
    bindingTarget.mProfileImage = ViewFinder.findRequiredTypedView(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
    bindingTarget.mProfileName = ViewFinder.findRequiredTypedView(source, R.id.profile_name, "field 'mProfileName'", ProfileTextView.class);
    bindingTarget.mProfileEmail = ViewFinder.findRequiredTypedView(source, R.id.profile_email, "field 'mProfileEmail'", ProfileTextView.class);
    bindingTarget.mIndicatorDots = ViewFinder.findRequiredTypedView(source, R.id.colorize_view, "field 'mIndicatorDots'", IndicatorDots.class);
    bindingTarget.mPinLockView = ViewFinder.findRequiredTypedView(source, R.id.pin_lock_view, "field 'mPinLockView'", PinLockView.class);
    bindingTarget.mMainContentView = ViewFinder.findRequiredTypedView(source, R.id.main_content_view, "field 'mMainContentView'", CoordinatorLayout.class);
    this.forgotPinButton = ViewFinder.findRequiredView(source, R.id.forgot_pin_text, "method 'onForgotPinClicked'");
    forgotPinButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View clickedView) {
        bindingTarget.onForgotPinClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PinUnlockFragment bindingTarget = this.bindingTarget;
    // Because bindingTarget is nulled before the fields are cleared, a repeated unbind fails here
    // instead of clearing the fields again.
    if (bindingTarget == null) throw new IllegalStateException("Bindings already cleared.");
    this.bindingTarget = null;
    bindingTarget.mProfileImage = null;
    bindingTarget.mProfileName = null;
    bindingTarget.mProfileEmail = null;
    bindingTarget.mIndicatorDots = null;
    bindingTarget.mPinLockView = null;
    bindingTarget.mMainContentView = null;
    forgotPinButton.setOnClickListener(null);
    forgotPinButton = null;
  }
}
