/*
 * Binds and releases the three views that PatternSelectionFragment declares with BindView,
 * assigning its package-private fields from the inflated root view.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

import app.core.KerningTextView;
import app.core.ViewFinder;

public class PatternSelectionFragment_ViewBinding implements Unbinder {
  private PatternSelectionFragment target;

  @UiThread
  public PatternSelectionFragment_ViewBinding(PatternSelectionFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with the given id and type; the quoted field name is passed
    // along so the lookup can identify which field it was filling.
    target.mPatternLock = ViewFinder.findRequiredViewAsType(source, R.id.lock_pattern, "field 'mPatternLock'", LockPatternView.class);
    target.mPatternInfo = ViewFinder.findRequiredViewAsType(source, R.id.pattern_info, "field 'mPatternInfo'", KerningTextView.class);
    target.mMainContentView = ViewFinder.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContentView'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatternSelectionFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind call fail with
    // IllegalStateException instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLock = null;
    target.mPatternInfo = null;
    target.mMainContentView = null;
  }
}
