/*
 * Drives the contextual action bar for the all-files fragment. Opening it turns the status bar,
 * toolbar and navigation bar to the selection colours over 500 ms, disables pull-to-refresh and
 * hides the cart bar. Menu clicks either hand the selected positions to an AddToCartTask on the
 * shared thread pool or toggle select-all. Closing it reverses the colours and icon, clears the
 * selection and shows the cart bar again if the controller holds items. All state lives on the
 * owning fragment, which every helper class reaches through this callback's owner field.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lanvozo.andrognito.R;

import java.util.List;

import app.core.AnalyticsTracker;
import app.core.ErrorHandler;
import app.core.FileSelectionRunnable;
import app.core.MaterialCab;
import app.core.NavigationDrawable;
import app.core.ResourceUtils;
import app.core.TaskPriority;
import app.core.ThreadPools;

public class AllFilesCabCallback implements MaterialCab.Callback {
    final AllFilesSelectionFragment owner;

    AllFilesCabCallback(AllFilesSelectionFragment allFilesSelectionFragment) {
        this.owner = allFilesSelectionFragment;
    }

    @Override
    public boolean onCabCreated(MaterialCab cab, Menu menu) {
        // The navigation icon goes from arrow to X here and back from X to arrow in onCabFinished.
        this.owner.setNavigationIconStyle(cab.getToolbar(), NavigationDrawable.Icon.ARROW, NavigationDrawable.Icon.X);
        // ArgbEvaluator blends the two packed colours, so each frame's value is an Integer colour
        // passed to the updater.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(this.owner.colorScheme.getStatusBarColor()), Integer.valueOf(ResourceUtils.getColor(R.color.search_status_bar))});
        colorAnimation.setDuration(500);
        colorAnimation.addUpdateListener(new CabOpenStatusBarColorUpdater(this));
        colorAnimation.start();
        ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(this.owner.colorScheme.getToolbarColor()), Integer.valueOf(ResourceUtils.getColor(R.color.cab_background))});
        colorAnimation2.setDuration(500);
        colorAnimation2.addUpdateListener(new CabOpenToolbarColorUpdater(this, cab));
        colorAnimation2.start();
        if (this.owner.mSwipeRefresh.isRefreshing()) {
            this.owner.mSwipeRefresh.setRefreshing(false);
        }
        // Pull-to-refresh stays disabled while the cab is open and is re-enabled in onCabFinished.
        this.owner.mSwipeRefresh.setEnabled(false);
        this.owner.mAppBarLayout.setExpanded(true, true);
        this.owner.cartAnimator.hideBar();
        // Kept on the fragment because resetActionModeTitle later sets this item's title; that
        // call needs onCabCreated to have run first.
        this.owner.selectAllMenuItem = menu.findItem(R.id.action_select_all);
        if (this.owner.getView() != null) {
            try {
                View tutorialTarget = this.owner.getView().findViewById(R.id.action_select_item);
                if (!(tutorialTarget == null || this.owner.tutorial == null)) {
                    this.owner.tutorial.showTutorial("all_files_select", tutorialTarget);
                }
            } catch (Exception e) {
                // A failure while finding or showing the tutorial is logged and does not stop the
                // cab from opening.
                ErrorHandler.logException(e);
            }
        }
        AnalyticsTracker.getInstance().trackFileSelectionCabOpened();
        return true;
    }

    @Override
    public boolean onCabItemClicked(MenuItem menuItem) {
        Handler resultHandler;
        List list;
        int id = menuItem.getItemId();
        // Fresh one-element holders for each click, so the task for one click never shares results
        // with another.
        boolean[] emptyFound = new boolean[]{false};
        int[] zeroSizeCount = new int[]{0};
        if (id == R.id.action_select_item) {
            // With no selection controller, the click does nothing: no task runs and the spinner
            // is not started.
            if (this.owner.selectionController != null) {
                // Bound to the main looper explicitly, because AddToCartTask runs on a pool thread
                // and posts its finishers here.
                resultHandler = new Handler(Looper.getMainLooper());
                list = this.owner.adapter.getSelectedItems();
                // The spinner is started only if it is not already refreshing; the task's
                // finishers stop it again.
                if (!(this.owner.mSwipeRefresh == null || this.owner.mSwipeRefresh.isRefreshing() || this.owner.mSwipeRefresh == null)) {
                    this.owner.mSwipeRefresh.setRefreshing(true);
                }
                ThreadPools.getInstance().getPool().submit(new AddToCartTask(this, TaskPriority.DEFAULT, list, emptyFound, zeroSizeCount, resultHandler));
            }
        } else if (id == R.id.action_select_all) {
            if (!this.owner.adapter.isAllSelected()) {
                this.owner.adapter.selectAll();
                // new Handler() binds to the calling thread's looper, so FileSelectionRunnable
                // runs there 500 ms after selectAll.
                resultHandler = new Handler();
                resultHandler.postDelayed(new FileSelectionRunnable(this), 500);
            } else {
                // A second select-all on a fully selected list clears the selection and ends any
                // selection snackbar.
                this.owner.adapter.clearSelection();
                if (this.owner.selectionSnackbar != null) {
                    this.owner.selectionSnackbar.finish();
                    this.owner.selectionSnackbar = null;
                }
            }
        }
        return true;
    }

    public static void runSelectionUpdate(AllFilesCabCallback target) {
        target.resetActionModeTitle();
    }

    private void resetActionModeTitle() {
        // Sets the select-all item's title back to R.string.action_select_all; it throws if
        // selectAllMenuItem was never assigned.
        String[] strArr = new String[]{ResourceUtils.getString(R.string.action_select_all)};
        this.owner.selectAllMenuItem.setTitle(strArr[0]);
    }

    @Override
    public boolean onCabFinished(MaterialCab cab) {
        this.owner.adapter.clearSelection();
        this.owner.mSwipeRefresh.setEnabled(true);
        if (this.owner.mSwipeRefresh.isRefreshing()) {
            this.owner.mSwipeRefresh.setRefreshing(false);
        }
        // The cart bar comes back only when the controller holds at least one item.
        if (!(this.owner.selectionController == null || this.owner.selectionController.getItems() == null || this.owner.selectionController.getItems().size() <= 0)) {
            this.owner.cartAnimator.showBar();
        }
        if (!(this.owner.mSearchView == null || !this.owner.mSearchView.ˎ() || this.owner.mSearchView == null)) {
            this.owner.mSearchView.ˏ(false);
        }
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(ResourceUtils.getColor(R.color.search_status_bar)), Integer.valueOf(this.owner.colorScheme.getStatusBarColor())});
        colorAnimation.setDuration(500);
        colorAnimation.addUpdateListener(new CabCloseStatusBarColorUpdater(this));
        colorAnimation.start();
        ValueAnimator colorAnimation2 = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(ResourceUtils.getColor(R.color.cab_background)), Integer.valueOf(this.owner.colorScheme.getToolbarColor())});
        colorAnimation2.setDuration(500);
        colorAnimation2.addUpdateListener(new CabCloseToolbarColorUpdater(this));
        colorAnimation2.start();
        this.owner.setNavigationIconStyle(this.owner.mToolbar, NavigationDrawable.Icon.X, NavigationDrawable.Icon.ARROW);
        // The item count is 0 when the controller or its list is null, so analytics always
        // receives a number.
        int itemCount = (this.owner.selectionController == null || this.owner.selectionController.getItems() == null) ? 0 : this.owner.selectionController.getItems().size();
        AnalyticsTracker.getInstance().trackFileSelectionCabClosed(itemCount);
        return true;
    }
}
