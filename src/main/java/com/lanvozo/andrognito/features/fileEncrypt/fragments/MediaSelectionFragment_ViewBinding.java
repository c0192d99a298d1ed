/*
 * Binds the views of the media selection screen into the fields of MediaSelectionFragment and
 * routes the next button's click to the fragment. The base binding runs first. After that, each
 * field is filled by looking up a resource ID in the inflated source view and typing the result to
 * the field's declared class. The string passed with each lookup names the field or method the
 * view is for. Only the selection_next view gets a listener, and the view object it was found on
 * is also kept in viewCartNext.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvozo.andrognito.R;
import com.dmitrymalkovich.android.ProgressFloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.core.DebouncedClickListener;
import app.core.ScalingFloatingActionButton;
import app.core.SelectionRecyclerView;
import app.core.ViewFinder;

public class MediaSelectionFragment_ViewBinding extends BaseSelectionFragment_ViewBinding {
  /**
   * This is the fragment whose fields the constructor fills. The anonymous listener below reaches
   * it through the final constructor parameter, not through this field.
   */
  private MediaSelectionFragment target;

  /**
   * Holds the same selection_next view that received the click listener, so the view that owns the
   * listener stays reachable from the binding.
   */
  private View viewCartNext;

  @UiThread
  public MediaSelectionFragment_ViewBinding(final MediaSelectionFragment target, View source) {
    // The superclass binding gets the same target and source and must run before the fields
    // declared for this screen are assigned.
    super(target, source);

    this.target = target;

    target.mToolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMediaSelectionRecycler = ViewFinder.findRequiredView(source, R.id.recyclerview_add_to_encrypt_media, "field 'mMediaSelectionRecycler'", SelectionRecyclerView.class);
    target.mSwipeRefresh = ViewFinder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mSearchView = ViewFinder.findRequiredView(source, R.id.materialSearchView, "field 'mSearchView'", MaterialSearchView.class);
    target.mAppBar = ViewFinder.findRequiredView(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mEmptyView = ViewFinder.findRequiredView(source, R.id.empty_view_layout, "field 'mEmptyView'", RelativeLayout.class);
    target.mSearchEmptyView = ViewFinder.findRequiredView(source, R.id.empty_search_view, "field 'mSearchEmptyView'", RelativeLayout.class);
    target.mSearchText = ViewFinder.findRequiredView(source, R.id.tv_searched_text, "field 'mSearchText'", TextView.class);
    target.mCartContainer = ViewFinder.findRequiredView(source, R.id.cart_container, "field 'mCartContainer'", FrameLayout.class);
    // Unlike the other lookups, this one fetches an untyped View and casts it on the next line.
    // The same object then receives the listener, so mCartNext and the clickable view are one
    // instance.
    View view = ViewFinder.findView(source, R.id.selection_next, "field 'mCartNext' and method 'onCartNextClicked'");
    target.mCartNext = ViewFinder.castView(view, R.id.selection_next, "field 'mCartNext'", ScalingFloatingActionButton.class);
    viewCartNext = view;
    // The click goes through the onDebouncedClick hook of DebouncedClickListener rather than a
    // plain onClick. It calls the fragment's handler with no arguments.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onCartNextClicked();
      }
    });
    target.mProgressBar = ViewFinder.findRequiredView(source, R.id.progressbar_encrypt, "field 'mProgressBar'", MaterialProgressBar.class);
    target.mNextContainer = ViewFinder.findRequiredView(source, R.id.next_container, "field 'mNextContainer'", ProgressFloatingActionButton.class);
    target.mMainContentView = ViewFinder.findRequiredView(source, R.id.rootlayoutsel, "field 'mMainContentView'", CoordinatorLayout.class);
  }
}
