/*
 * Wires the three views of a main-menu row holder: the constructor fills the holder's icon, title
 * and count fields from the row view, and unbind clears them again. Unbinding works once, because
 * the stored target is dropped before its fields are cleared and a second call finds it null and
 * throws.
 */
package com.lanvozo.andrognito.core.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.ViewFinder;

public class NavigationMainMenuAdapter$NavigationMainMenuViewHolder_ViewBinding implements Unbinder {
  private NavigationMainMenuAdapter.NavigationMainMenuViewHolder target;

  @UiThread
  public NavigationMainMenuAdapter$NavigationMainMenuViewHolder_ViewBinding(NavigationMainMenuAdapter.NavigationMainMenuViewHolder target,
      View source) {
    this.target = target;

    // Each lookup gives ViewFinder the row view, the resource id, a description naming the holder
    // field and the class the view is expected to have.
    target.mMenuIcon = ViewFinder.findView(source, R.id.menuIcon, "field 'mMenuIcon'", ImageView.class);
    target.mMenuTitle = ViewFinder.findView(source, R.id.menuTitle, "field 'mMenuTitle'", TextView.class);
    target.mMenuCount = ViewFinder.findView(source, R.id.menuCount, "field 'mMenuCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationMainMenuAdapter.NavigationMainMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuIcon = null;
    target.mMenuTitle = null;
    target.mMenuCount = null;
  }
}
