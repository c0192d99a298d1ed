/*
 * Binds the views of a NavigationMainMenuFragment from its inflated layout. The constructor looks
 * up the promo container and three RecyclerViews by id and writes them into the fragment's fields.
 * It also sends debounced clicks on the container to the fragment's onPremiumPurchaseClicked.
 * unbind undoes all of this, and since it clears target on the first call, a second call throws
 * IllegalStateException.
 */
package com.lanvozo.andrognito.core.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class NavigationMainMenuFragment_ViewBinding implements Unbinder {
    private NavigationMainMenuFragment target;
    /**
     * Kept apart from the fragment's mPromoContainer field so that unbind can still detach the
     * click listener after that field has been set to null.
     */
    private View promoContainerView;

    @UiThread
    public NavigationMainMenuFragment_ViewBinding(final NavigationMainMenuFragment target, View source) {
        this.target = target;

        View view;
        // The found view is captured in view, so the same object is cast into the field, given the
        // listener and remembered in promoContainerView for unbind.
        target.mPromoContainer = ViewFinder.castView(view = ViewFinder.findRequiredView(source, R.id.promo_container, "field 'mPromoContainer' and method 'onPremiumPurchaseClicked'"), R.id.promo_container, "field 'mPromoContainer'", RelativeLayout.class);
        this.promoContainerView = view;
        view.setOnClickListener(new DebouncedClickListener() { // from class: com.lanvozo.andrognito.core.fragments.NavigationMainMenuFragment_ViewBinding$1
            @Override // app.core.DebouncedClickListener
            public void onDebouncedClick(View v) {
                target.onPremiumPurchaseClicked();
            }
        });
        target.mMainMenuRecycler = ViewFinder.findRequiredViewAsType(source, R.id.main_navigation_menu, "field 'mMainMenuRecycler'", RecyclerView.class);
        target.mBottomMenuRecycler = ViewFinder.findRequiredViewAsType(source, R.id.bottom_navigation_menu, "field 'mBottomMenuRecycler'", RecyclerView.class);
        target.mVaultRecycler = ViewFinder.findRequiredViewAsType(source, R.id.main_vault_menu, "field 'mVaultRecycler'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NavigationMainMenuFragment navigationMainMenuFragment = this.target;
        if (navigationMainMenuFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target is what makes any later unbind call fail the null check above.
        this.target = null;
        navigationMainMenuFragment.mPromoContainer = null;
        navigationMainMenuFragment.mMainMenuRecycler = null;
        navigationMainMenuFragment.mBottomMenuRecycler = null;
        navigationMainMenuFragment.mVaultRecycler = null;
        // The listener is removed before the reference is dropped. The anonymous listener captures
        // the fragment, so leaving it on the view would keep the fragment reachable through that
        // view.
        this.promoContainerView.setOnClickListener(null);
        this.promoContainerView = null;
    }
}
