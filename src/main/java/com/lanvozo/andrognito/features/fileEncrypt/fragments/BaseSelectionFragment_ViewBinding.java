/*
 * Fills and clears BaseSelectionFragment's toolbar field: the constructor finds R.id.toolbar in
 * the source view and stores it on the target, and unbind nulls it again.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.ViewFinder;

public class BaseSelectionFragment_ViewBinding implements Unbinder {
  private BaseSelectionFragment target;

  @UiThread
  public BaseSelectionFragment_ViewBinding(BaseSelectionFragment target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseSelectionFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
