/*
 * Connects CloudSyncActivity's view fields to views inside a source view and attaches click
 * handlers for the get-more-space and plan-details views. unbind reverses all of this and may be
 * called only once.
 */
package com.lanvozo.andrognito.premium.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.CircleProgressBar;
import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class CloudSyncActivity_ViewBinding implements Unbinder {
    private CloudSyncActivity target;

    private View getMoreSpaceView, planDetailsView;

    @UiThread
    public CloudSyncActivity_ViewBinding(final CloudSyncActivity target, View source) {
        this.target = target;

        target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar,  "field 'mToolbar'", Toolbar.class);
        target.mProTopContainer = ViewFinder.findRequiredViewAsType(source, R.id.pro_top_container,  "field 'mProTopContainer'", RelativeLayout.class);
        target.mStorageProgress = ViewFinder.findRequiredViewAsType(source, R.id.storage_progress,  "field 'mStorageProgress'", CircleProgressBar.class);
        target.mBandwidthProgress = ViewFinder.findRequiredViewAsType(source, R.id.bandwidth_progress,  "field 'mBandwidthProgress'", CircleProgressBar.class);
        target.mAutoSyncBar = ViewFinder.findRequiredViewAsType(source, R.id.auto_sync_bar,  "field 'mAutoSyncBar'", RelativeLayout.class);
        View view;
        // A single lookup serves both the field and the click handler, and the description names
        // both so a failure message says which of them needed the view.
        view = ViewFinder.findRequiredView(source, R.id.get_more_cloud_space,  "field 'mGetMoreSpaceContainer' and method 'onGetCloudSpaceClicked'");
        target.mGetMoreSpaceContainer = ViewFinder.castRequiredView(view, R.id.get_more_cloud_space,  "field 'mGetMoreSpaceContainer'", RelativeLayout.class);
        getMoreSpaceView = view;
        // The debounced listener forwards clicks to onGetCloudSpaceClicked; its debounce logic
        // sits in DebouncedClickListener.
        getMoreSpaceView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View source) {
                target.onGetCloudSpaceClicked();
            }
        });
        target.mCloudFeaturesRecycler = ViewFinder.findRequiredViewAsType(source, R.id.cloud_features_recycler,  "field 'mCloudFeaturesRecycler'", RecyclerView.class);
        target.mFileAutoSync = ViewFinder.findRequiredViewAsType(source, R.id.file_auto_sync,  "field 'mFileAutoSync'", SwitchCompat.class);
        // The plan-details view has no field on the activity; it is kept here only so its listener
        // can be removed on unbind.
        view = ViewFinder.findRequiredView(source, R.id.plan_details,  "method 'onPlanDetailsClicked'");
        planDetailsView = view;
        planDetailsView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View source) {
                target.onPlanDetailsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CloudSyncActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mProTopContainer = null;
        target.mStorageProgress = null;
        target.mBandwidthProgress = null;
        target.mAutoSyncBar = null;
        target.mGetMoreSpaceContainer = null;
        target.mCloudFeaturesRecycler = null;
        target.mFileAutoSync = null;

        // Clearing the listeners drops the anonymous classes that still hold the final target
        // reference, so the activity is no longer reachable through the views.
        getMoreSpaceView.setOnClickListener(null);
        getMoreSpaceView = null;

        planDetailsView.setOnClickListener(null);
        planDetailsView = null;
    }
}
