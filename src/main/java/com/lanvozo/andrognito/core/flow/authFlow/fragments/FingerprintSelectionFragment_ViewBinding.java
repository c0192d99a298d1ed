package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import app.core.DropdownSpinner;
import app.core.FingerprintIndicator;
import app.core.KerningTextView;
import app.core.ViewFinder;

/**
 * Fills five view fields with the listed types. There are no listeners, so unbind only nulls the
 * fields.
 */
public class FingerprintSelectionFragment_ViewBinding implements Unbinder {
  private FingerprintSelectionFragment target;

  @UiThread public FingerprintSelectionFragment_ViewBinding(final FingerprintSelectionFragment fragment, View view) {
    this.target = fragment;
    fragment.mFingerprintView = ViewFinder.findRequiredViewAsType(view, 2131296517, "field \'mFingerprintView\'", FingerprintIndicator.class);
    fragment.mFingerprintInfo = ViewFinder.findRequiredViewAsType(view, 2131296516, "field \'mFingerprintInfo\'", KerningTextView.class);
    fragment.mAlternateLockSpinner = ViewFinder.findRequiredViewAsType(view, 2131296329, "field \'mAlternateLockSpinner\'", DropdownSpinner.class);
    fragment.mAlternateLockLayout = ViewFinder.findRequiredViewAsType(view, 2131296566, "field \'mAlternateLockLayout\'", RelativeLayout.class);
    fragment.mFingerprintLayout = ViewFinder.findRequiredViewAsType(view, 2131296564, "field \'mFingerprintLayout\'", RelativeLayout.class);
  }

  /**
   * Only one call is allowed; a second throws because target is already null.
   */
  public void unbind() {
    FingerprintSelectionFragment fragment = this.target;
    if(fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;
    fragment.mFingerprintView = null;
    fragment.mFingerprintInfo = null;
    fragment.mAlternateLockSpinner = null;
    fragment.mAlternateLockLayout = null;
    fragment.mFingerprintLayout = null;
  }
}
