/*
 * Fills the fragment's view fields from an inflated layout and clears them again: the constructor
 * looks up each of the six views by ID and assigns it, and unbind nulls the same fields. A binding
 * instance can be unbound once, because target is cleared first and a second call fails fast.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

import app.core.KerningTextView;
import app.core.ProfileTextView;
import app.core.ViewFinder;

public class PatternResetFragment_ViewBinding implements Unbinder {
  private PatternResetFragment target;

  @UiThread
  public PatternResetFragment_ViewBinding(PatternResetFragment target, View source) {
    this.target = target;

    target.mProfileImage = ViewFinder.findRequiredViewAsType(source, R.id.profileImage, "field 'mProfileImage'", ImageView.class);
    target.mProfileName = ViewFinder.findRequiredViewAsType(source, R.id.profileName, "field 'mProfileName'", ProfileTextView.class);
    target.mProfileEmail = ViewFinder.findRequiredViewAsType(source, R.id.topHint, "field 'mProfileEmail'", ProfileTextView.class);
    target.mPatternLock = ViewFinder.findRequiredViewAsType(source, R.id.pattern_main, "field 'mPatternLock'", LockPatternView.class);
    target.mPatternInfo = ViewFinder.findRequiredViewAsType(source, R.id.pattern_info, "field 'mPatternInfo'", KerningTextView.class);
    target.mMainContentView = ViewFinder.findRequiredViewAsType(source, R.id.mainContentView, "field 'mMainContentView'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatternResetFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the fragment be collected even if this binding object is kept.
    this.target = null;

    target.mProfileImage = null;
    target.mProfileName = null;
    target.mProfileEmail = null;
    target.mPatternLock = null;
    target.mPatternInfo = null;
    target.mMainContentView = null;
  }
}
