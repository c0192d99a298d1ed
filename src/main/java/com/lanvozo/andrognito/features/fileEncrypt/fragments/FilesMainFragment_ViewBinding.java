/*
 * Binds FilesMainFragment's toolbar, pager, tab strip, floating button sheet and related views
 * into its fields. It also connects three type buttons (all files, images, videos) to the
 * fragment's matching click methods. Plain fields are looked up once by id through ViewFinder.
 * Each button view is fetched untyped, cast into its field, remembered privately and given a
 * DebouncedClickListener. unbind reverses this once, nulling target, then every bound field, then
 * the three listeners.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.CustomTabStrip;
import app.core.DebouncedClickListener;
import app.core.FilesViewPager;
import app.core.ScalingFloatingActionButton;
import app.core.ViewFinder;

public class FilesMainFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and null after unbind, which is how a second unbind is rejected.
     */
    private FilesMainFragment target;

    /**
     * Raw views of the three buttons, kept so unbind can clear the listeners set on them.
     */
    private View allFilesButtonView;
    private View imagesButtonView;
    private View videosButtonView;

    @UiThread
    public FilesMainFragment_ViewBinding(final FilesMainFragment fragment, View source) {
        target = fragment;

        fragment.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        fragment.mFilesViewPager = ViewFinder.findRequiredViewAsType(source, R.id.viewpager_files, "field 'mFilesViewPager'", FilesViewPager.class);
        fragment.mFilesTabIndicator = ViewFinder.findRequiredViewAsType(source, R.id.tab_indicator_files, "field 'mFilesTabIndicator'", CustomTabStrip.class);
        fragment.mFab = ViewFinder.findRequiredViewAsType(source, R.id.files_fab, "field 'mFab'", ScalingFloatingActionButton.class);
        // mFabSheet and mOverlay are fetched with no class argument, unlike the typed lookups
        // around them, so their fields are plain View.
        fragment.mFabSheet = ViewFinder.findRequiredView(source, R.id.files_fab_sheet, "field 'mFabSheet'");
        fragment.mFabSheetContainer = ViewFinder.findRequiredViewAsType(source, R.id.files_fab_type_container, "field 'mFabSheetContainer'", LinearLayout.class);
        fragment.mOverlay = ViewFinder.findRequiredView(source, R.id.overlay, "field 'mOverlay'");
        fragment.mAppBarLayout = ViewFinder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        fragment.mSwipeRefresh = ViewFinder.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        fragment.mMainContentView = ViewFinder.findRequiredViewAsType(source, R.id.content_view, "field 'mMainContentView'", CoordinatorLayout.class);

        View view;
        // Each of the three buttons goes through the same steps. The untyped view is fetched, cast
        // into the fragment field, kept for unbind, and given a listener that calls one fragment
        // method. The local view is reused for all three.
        view = ViewFinder.findRequiredView(source, R.id.files_all, "field 'mAllFilesButton' and method 'onEncryptAllFilesClicked'");
        fragment.mAllFilesButton = ViewFinder.castView(view, R.id.files_all, "field 'mAllFilesButton'", LinearLayout.class);
        allFilesButtonView = view;
        // This listener captures the final fragment parameter. A debounced click on the all-files
        // button calls onEncryptAllFilesClicked.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                fragment.onEncryptAllFilesClicked();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.files_images, "field 'mImagesButton' and method 'onEncryptImagesClicked'");
        fragment.mImagesButton = ViewFinder.castView(view, R.id.files_images, "field 'mImagesButton'", LinearLayout.class);
        imagesButtonView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                fragment.onEncryptImagesClicked();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.files_videos, "field 'mVideosButton' and method 'onEncryptVideosClicked'");
        fragment.mVideosButton = ViewFinder.castView(view, R.id.files_videos, "field 'mVideosButton'", LinearLayout.class);
        videosButtonView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                fragment.onEncryptVideosClicked();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Null target first so any later unbind finds null and throws IllegalStateException.
        FilesMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mFilesViewPager = null;
        target.mFilesTabIndicator = null;
        target.mFab = null;
        target.mFabSheet = null;
        target.mFabSheetContainer = null;
        target.mOverlay = null;
        target.mAppBarLayout = null;
        target.mSwipeRefresh = null;
        target.mMainContentView = null;
        target.mAllFilesButton = null;
        target.mImagesButton = null;
        target.mVideosButton = null;

        // Clear each listener before dropping the raw view. The listeners capture the fragment, so
        // leaving them set would keep it reachable from these views.
        allFilesButtonView.setOnClickListener(null);
        allFilesButtonView = null;
        imagesButtonView.setOnClickListener(null);
        imagesButtonView = null;
        videosButtonView.setOnClickListener(null);
        videosButtonView = null;
    }
}
