/*
 * Wires the colour swatch, title and count views of a vault row holder from its row view and
 * clears them on unbind. The target is nulled before its fields, so unbind works once and any
 * later call throws IllegalStateException.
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

public class NavigationVaultAdapter$NavigationVaultViewHolder_ViewBinding implements Unbinder {
  private NavigationVaultAdapter.NavigationVaultViewHolder target;

  @UiThread
  public NavigationVaultAdapter$NavigationVaultViewHolder_ViewBinding(NavigationVaultAdapter.NavigationVaultViewHolder target,
      View source) {
    this.target = target;

    // ViewFinder receives the row view, the id, a description naming the target field and the
    // class the view must have.
    target.mVaultColor = ViewFinder.findView(source, R.id.vaultColor, "field 'mVaultColor'", ImageView.class);
    target.mVaultTitle = ViewFinder.findView(source, R.id.vaultTitle, "field 'mVaultTitle'", TextView.class);
    target.mVaultCount = ViewFinder.findView(source, R.id.vaultCount, "field 'mVaultCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationVaultAdapter.NavigationVaultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVaultColor = null;
    target.mVaultTitle = null;
    target.mVaultCount = null;
  }
}
