/*
 * Copies four views of MainEntryActivity, found by id in a source view, into the activity's
 * fields, and sets those fields back to null on unbind.
 */
package com.lanvozo.andrognito.core.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DeleteButton;
import app.core.ViewFinder;

public class MainEntryActivity_ViewBinding implements Unbinder {
  private MainEntryActivity target;

  @UiThread
  public MainEntryActivity_ViewBinding(MainEntryActivity target, View source) {
    this.target = target;

    // Each lookup pairs a layout id with the expected view class and a quoted field description
    // for ViewFinder.
    target.mDrawerLayout = ViewFinder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavHeader = ViewFinder.findRequiredView(source, R.id.nav_header_container, "field 'mNavHeader'", FrameLayout.class);
    target.mToggleArrow = ViewFinder.findRequiredView(source, R.id.toggle_arrow, "field 'mToggleArrow'", DeleteButton.class);
    target.mPresenceStatus = ViewFinder.findRequiredView(source, R.id.presence_status, "field 'mPresenceStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainEntryActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mNavHeader = null;
    target.mToggleArrow = null;
    target.mPresenceStatus = null;
  }
}
