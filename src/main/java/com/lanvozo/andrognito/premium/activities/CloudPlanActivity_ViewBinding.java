/*
 * Connects CloudPlanActivity's container, pager and toolbar fields to views found inside a source
 * view, and nulls them again on unbind. Every lookup is a required one, so a missing or wrongly
 * typed view fails while the binding is constructed rather than later.
 */
package com.lanvozo.andrognito.premium.activities;

import android.support.annotation.UiThread;
import android.support.design.R;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import app.core.ViewFinder;

public class CloudPlanActivity_ViewBinding implements Unbinder {
    private CloudPlanActivity target;

    @UiThread
    public CloudPlanActivity_ViewBinding(CloudPlanActivity target, View source) {
        this.target = target;

        // The container id is taken from the imported support design R class, while the pager and
        // toolbar ids come from the app's own R class.
        target.mContainer = ViewFinder.findRequiredViewAsType(source, R.id.container,  "field 'mContainer'", RelativeLayout.class);
        target.mCloudViewPager = ViewFinder.findRequiredViewAsType(source, com.lanvozo.andrognito.R.id.cloud_view_pager,  "field 'mCloudViewPager'", ViewPager.class);
        target.mToolbar = ViewFinder.findRequiredViewAsType(source, com.lanvozo.andrognito.R.id.toolbar,  "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        CloudPlanActivity target = this.target;
        // Unbinding works only once: a second call finds target already null and throws instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mCloudViewPager = null;
        target.mToolbar = null;
    }
}
