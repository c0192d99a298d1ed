/*
 * Connects a laid-out AllFilesSelectionFragment to its views by writing each view found under the
 * source into a fragment field, after the base binding has bound its own. The cart-next button
 * also gets a debounced click listener that calls the fragment's onCartNextClicked. unbind undoes
 * this: it nulls the fields, detaches that listener and then delegates to the base class.
 */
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
import com.lanvozo.andrognito.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.core.DebouncedClickListener;
import app.core.ScalingFloatingActionButton;
import app.core.ViewFinder;

public class AllFilesSelectionFragment_ViewBinding extends BaseSelectionFragment_ViewBinding {
    /**
     * Non-null between construction and the first unbind; unbind uses it to clear the fragment's
     * fields once.
     */
    private AllFilesSelectionFragment target2;
    /**
     * Kept separately so unbind can remove the click listener even after mCartNext on the fragment
     * has been cleared.
     */
    private View cartNextView;

    @UiThread
    public AllFilesSelectionFragment_ViewBinding(AllFilesSelectionFragment target, View source) {
        // The base binding runs first, so this class only binds the fields declared for the
        // all-files screen.
        super(target, source);
        this.target2 = target;
        target.mAllFilesRecycler = ViewFinder.findViewAsType(source, R.id.all_files_recycler, "field 'mAllFilesRecycler'", RecyclerView.class);
        target.mButtonsBar = ViewFinder.findViewAsType(source, R.id.buttons_bar, "field 'mButtonsBar'", LinearLayout.class);
        target.mHorizontalScroll = ViewFinder.findViewAsType(
                source, R.id.horizontal_scroll, "field 'mHorizontalScroll'", HorizontalScrollView.class);
        target.mNavigationBar = ViewFinder.findViewAsType(source, R.id.navigation_bar, "field 'mNavigationBar'", RelativeLayout.class);
        target.mSearchView = ViewFinder.findViewAsType(source, R.id.search_view, "field 'mSearchView'", MaterialSearchView.class);
        target.mSwipeRefresh = ViewFinder.findViewAsType(
                source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mAppBarLayout = ViewFinder.findViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mEmptyView = ViewFinder.findViewAsType(source, R.id.empty_view, "field 'mEmptyView'", RelativeLayout.class);
        target.mSearchEmptyView = ViewFinder.findViewAsType(
                source, R.id.search_empty_view, "field 'mSearchEmptyView'", RelativeLayout.class);
        target.mSearchText = ViewFinder.findViewAsType(source, R.id.search_text, "field 'mSearchText'", TextView.class);
        target.mCartContainer = ViewFinder.findViewAsType(source, R.id.cart_container, "field 'mCartContainer'", FrameLayout.class);
        // Found as a plain View first so that the same instance both receives the listener and is
        // cast into mCartNext.
        View view = ViewFinder.findRequiredView(source, R.id.cart_next, "field 'mCartNext' and method 'onCartNextClicked'");
        target.mCartNext = ViewFinder.castView(view, R.id.cart_next, "field 'mCartNext'", ScalingFloatingActionButton.class);
        this.cartNextView = view;
        // DebouncedClickListener decides which clicks reach onDebouncedClick; only those call
        // onCartNextClicked.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onCartNextClicked();
            }
        });
        target.mProgressBar = ViewFinder.findViewAsType(
                source, R.id.progress_bar, "field 'mProgressBar'", MaterialProgressBar.class);
        target.mNextContainer = ViewFinder.findViewAsType(
                source, R.id.next_container, "field 'mNextContainer'", ProgressFloatingActionButton.class);
        target.mMainContentView = ViewFinder.findViewAsType(source, R.id.main_content, "field 'mMainContentView'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        AllFilesSelectionFragment target = this.target2;
        if (target != null) {
            // Cleared first, so a later unbind skips this block and only the superclass unbind
            // runs.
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
            // Detaching the listener stops the anonymous class from keeping the fragment reachable
            // through the view.
            this.cartNextView.setOnClickListener(null);
            this.cartNextView = null;
        }
        // Runs on every call, including repeated ones, so the base class clears its own bindings
        // too.
        super.unbind();
    }
}
