/*
 * Binds twelve views of FolderPreviewFragment's layout into the fragment's fields and clears them
 * again in unbind. They include its toolbar, file list, search view, empty-state views and cart
 * container. No click handlers are attached here. So, unlike the other bindings, it keeps no extra
 * view references, and its constructor parameter need not be final.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import app.core.ViewFinder;

public class FolderPreviewFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It becomes null once unbind has run, and that null marks the binding
     * as spent.
     */
    private FolderPreviewFragment target;

    @UiThread
    public FolderPreviewFragment_ViewBinding(FolderPreviewFragment fragment, View source) {
        target = fragment;

        fragment.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        fragment.mAllFilesRecycler = ViewFinder.findRequiredViewAsType(source, R.id.all_files_recycler, "field 'mAllFilesRecycler'", RecyclerView.class);
        fragment.mButtons = ViewFinder.findRequiredViewAsType(source, R.id.buttons, "field 'mButtons'", LinearLayout.class);
        fragment.mHorizontalScroll = ViewFinder.findRequiredViewAsType(source, R.id.horizontal_scroll, "field 'mHorizontalScroll'", HorizontalScrollView.class);
        fragment.mNavigationBar = ViewFinder.findRequiredViewAsType(source, R.id.navigation_bar, "field 'mNavigationBar'", RelativeLayout.class);
        fragment.mSearchView = ViewFinder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", MaterialSearchView.class);
        fragment.mSwipeRefresh = ViewFinder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        fragment.mAppBarLayout = ViewFinder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        fragment.mEmptyView = ViewFinder.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", RelativeLayout.class);
        fragment.mSearchEmptyView = ViewFinder.findRequiredViewAsType(source, R.id.search_empty_view, "field 'mSearchEmptyView'", RelativeLayout.class);
        fragment.mSearchText = ViewFinder.findRequiredViewAsType(source, R.id.search_text, "field 'mSearchText'", TextView.class);
        fragment.mCartContainer = ViewFinder.findRequiredViewAsType(source, R.id.cart_container, "field 'mCartContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Take a local copy and clear target before nulling the fields. A repeated unbind then
        // throws IllegalStateException rather than clearing again.
        FolderPreviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment holds no references to the old layout's views.
        // Binding again needs a new instance, since target is set only in the constructor.
        target.mToolbar = null;
        target.mAllFilesRecycler = null;
        target.mButtons = null;
        target.mHorizontalScroll = null;
        target.mNavigationBar = null;
        target.mSearchView = null;
        target.mSwipeRefresh = null;
        target.mAppBarLayout = null;
        target.mEmptyView = null;
        target.mSearchEmptyView = null;
        target.mSearchText = null;
        target.mCartContainer = null;
    }
}
