/*
 * Looks up the five views in the fingerprint layout by id and assigns each to the fragment's
 * field, cast to the declared type. The quoted text names the field for ViewFinder's messages.
 * unbind nulls target first and then every field, so a second unbind finds target null and throws
 * IllegalStateException. After unbind, the fragment's view fields are null, and any delayed
 * callback that touches them would hit null.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import app.core.DropdownSpinner;
import app.core.FingerprintIndicator;
import app.core.KerningTextView;
import app.core.ViewFinder;

import com.lanvozo.andrognito.R;

public class FingerprintSelectionFragment_ViewBinding implements Unbinder {
  private FingerprintSelectionFragment target;

  /**
   * All five lookups run against the same root view. Their order does not matter, because each
   * field is independent.
   */
  @UiThread public FingerprintSelectionFragment_ViewBinding(final FingerprintSelectionFragment fragment, View view) {
    this.target = fragment;
    fragment.mFingerprintView = ViewFinder.findRequiredViewAsType(view, R.id.fingerprint_status, "field \'mFingerprintView\'", FingerprintIndicator.class);
    fragment.mFingerprintInfo = ViewFinder.findRequiredViewAsType(view, R.id.fingerprint_text, "field \'mFingerprintInfo\'", KerningTextView.class);
    fragment.mAlternateLockSpinner = ViewFinder.findRequiredViewAsType(view, R.id.alternate_lock_spinner, "field \'mAlternateLockSpinner\'", DropdownSpinner.class);
    fragment.mAlternateLockLayout = ViewFinder.findRequiredViewAsType(view, R.id.alternate_lock_layout, "field \'mAlternateLockLayout\'", RelativeLayout.class);
    fragment.mFingerprintLayout = ViewFinder.findRequiredViewAsType(view, R.id.fingerprint_layout, "field \'mFingerprintLayout\'", RelativeLayout.class);
  }

  public void unbind() {
    FingerprintSelectionFragment fragment = this.target;
    if(fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target first is what marks the binding as used, so it drives the guard above.
    this.target = null;
    fragment.mFingerprintView = null;
    fragment.mFingerprintInfo = null;
    fragment.mAlternateLockSpinner = null;
    fragment.mAlternateLockLayout = null;
    fragment.mFingerprintLayout = null;
  }
}
