package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dmitrymalkovich.android.ProgressFloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.core.DebouncedClickListener;
import app.core.ScalingFloatingActionButton;
import app.core.ViewFinder;

/**
 * Binds the fragment's views by resource id onto its fields, after the base class has bound its
 * own.
 */
public class AllFilesSelectionFragment_ViewBinding extends BaseSelectionFragment_ViewBinding {
    /**
     * Holds the fragment reference for this subclass, separate from the base binding's.
     */
    private AllFilesSelectionFragment target2;
    private View cartNextView;

    @UiThread
    public AllFilesSelectionFragment_ViewBinding(AllFilesSelectionFragment target, View source) {
        super(target, source);
        this.target2 = target;
        target.mAllFilesRecycler = ViewFinder.findViewAsType(source, 2131296326, "field 'mAllFilesRecycler'", RecyclerView.class);
        target.mButtonsBar = ViewFinder.findViewAsType(source, 2131296375, "field 'mButtonsBar'", LinearLayout.class);
        target.mHorizontalScroll = ViewFinder.findViewAsType(
                source, 2131296645, "field 'mHorizontalScroll'", HorizontalScrollView.class);
        target.mNavigationBar = ViewFinder.findViewAsType(source, 2131296644, "field 'mNavigationBar'", RelativeLayout.class);
        target.mSearchView = ViewFinder.findViewAsType(source, 2131296754, "field 'mSearchView'", MaterialSearchView.class);
        target.mSwipeRefresh = ViewFinder.findViewAsType(
                source, 2131296711, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mAppBarLayout = ViewFinder.findViewAsType(source, 2131296332, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mEmptyView = ViewFinder.findViewAsType(source, 2131296474, "field 'mEmptyView'", RelativeLayout.class);
        target.mSearchEmptyView = ViewFinder.findViewAsType(
                source, 2131296746, "field 'mSearchEmptyView'", RelativeLayout.class);
        target.mSearchText = ViewFinder.findViewAsType(source, 2131296752, "field 'mSearchText'", TextView.class);
        target.mCartContainer = ViewFinder.findViewAsType(source, 2131296384, "field 'mCartContainer'", FrameLayout.class);
        // Looked up as a required view because it carries both the field and the click handler.
        // The raw View is kept in cartNextView.
        View view = ViewFinder.findRequiredView(source, 2131296650, "field 'mCartNext' and method 'onCartNextClicked'");
        target.mCartNext = ViewFinder.castView(view, 2131296650, "field 'mCartNext'", ScalingFloatingActionButton.class);
        this.cartNextView = view;
        // Clicks pass through DebouncedClickListener before reaching onCartNextClicked.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onCartNextClicked();
            }
        });
        target.mProgressBar = ViewFinder.findViewAsType(
                source, 2131296700, "field 'mProgressBar'", MaterialProgressBar.class);
        target.mNextContainer = ViewFinder.findViewAsType(
                source, 2131296651, "field 'mNextContainer'", ProgressFloatingActionButton.class);
        target.mMainContentView = ViewFinder.findViewAsType(source, 2131296597, "field 'mMainContentView'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        AllFilesSelectionFragment target = this.target2;
        if (target != null) {
            this.target2 = null;
            target.mAllFilesRecycler = null;
            target.mButtonsBar = null;
            target.mHorizontalScroll = null;
            target.mNavigationBar = null;
            target.mSearchView = null;
            target.mSwipeRefresh = null;
            target.mAppBarLayout = null;
            target.mEmptyView = null;
            target.mSearchEmptyView = null;
            target.mSearchText = null;
            target.mCartContainer = null;
            target.mCartNext = null;
            target.mProgressBar = null;
            target.mNextContainer = null;
            target.mMainContentView = null;
            this.cartNextView.setOnClickListener(null);
            this.cartNextView = null;
        }
        super.unbind();
    }
}
