/*
 * Connects PatternUnlockFragment's five view fields and its forgot-pattern click handler to views
 * found by id in the inflated layout, and undoes this in unbind. The constructor runs on the UI
 * thread before the fragment uses its views. unbind works only once: a second call finds target
 * null and throws IllegalStateException.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

import app.core.DebouncedClickListener;
import app.core.KerningTextView;
import app.core.ProfileTextView;
import app.core.ViewFinder;

public class PatternUnlockFragment_ViewBinding implements Unbinder {
  private PatternUnlockFragment target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View forgotPatternView;

  @UiThread
  public PatternUnlockFragment_ViewBinding(final PatternUnlockFragment target, View source) {
    this.target = target;

    target.mProfileImage = ViewFinder.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
    target.mProfileName = ViewFinder.findRequiredViewAsType(source, R.id.profile_name, "field 'mProfileName'", ProfileTextView.class);
    target.mProfileEmail = ViewFinder.findRequiredViewAsType(source, R.id.profile_email, "field 'mProfileEmail'", ProfileTextView.class);
    target.mPatternInfo = ViewFinder.findRequiredViewAsType(source, R.id.pattern_unlock_info, "field 'mPatternInfo'", KerningTextView.class);
    target.mPatternLock = ViewFinder.findRequiredViewAsType(source, R.id.pattern_unlock_view, "field 'mPatternLock'", LockPatternView.class);
    forgotPatternView = ViewFinder.findRequiredView(source, R.id.pattern_forgotten, "method 'onForgotPatternClicked'");
    // The debounced listener forwards each accepted click to onForgotPatternClicked on the bound
    // fragment.
    forgotPatternView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onForgotPatternClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PatternUnlockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileImage = null;
    target.mProfileName = null;
    target.mProfileEmail = null;
    target.mPatternInfo = null;
    target.mPatternLock = null;

    // Removing the listener drops its captured reference to the fragment.
    forgotPatternView.setOnClickListener(null);
    forgotPatternView = null;
  }
}
