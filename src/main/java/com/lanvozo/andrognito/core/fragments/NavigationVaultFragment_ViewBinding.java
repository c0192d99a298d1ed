/*
 * Binds the two RecyclerViews of a NavigationVaultFragment by id from the inflated layout into the
 * fragment's fields, and unbind sets them back to null. unbind clears target on its first call, so
 * calling it a second time throws IllegalStateException.
 */
package com.lanvozo.andrognito.core.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.ViewFinder;

public class NavigationVaultFragment_ViewBinding implements Unbinder {
    private NavigationVaultFragment target;

    @UiThread
    public NavigationVaultFragment_ViewBinding(NavigationVaultFragment target, View source) {
        // target is held only until unbind, which needs it to reach the fields it clears.
        this.target = target;

        target.mVaultRecycler = ViewFinder.findRequiredViewAsType(source, R.id.vault_menu_recycler, "field 'mVaultRecycler'", RecyclerView.class);
        target.mVaultBottomRecycler = ViewFinder.findRequiredViewAsType(source, R.id.vault_bottom_recycler, "field 'mVaultBottomRecycler'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NavigationVaultFragment navigationVaultFragment = this.target;
        if (navigationVaultFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        navigationVaultFragment.mVaultRecycler = null;
        navigationVaultFragment.mVaultBottomRecycler = null;
    }
}
