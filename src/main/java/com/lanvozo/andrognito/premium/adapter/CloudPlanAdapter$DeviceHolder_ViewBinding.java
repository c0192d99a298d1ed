/*
 * Puts the row's title and description TextViews onto a cloud-plan holder and takes them off
 * again. The constructor looks each view up by id in the row and writes it into the holder's
 * fields. Unbind later nulls those fields so the holder stops referencing the views.
 */
package com.lanvozo.andrognito.premium.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import com.lanvozo.andrognito.R;

public class CloudPlanAdapter$DeviceHolder_ViewBinding implements Unbinder {
    private CloudPlanAdapter.DeviceHolder target;

    @UiThread
    public CloudPlanAdapter$DeviceHolder_ViewBinding(CloudPlanAdapter.DeviceHolder target, View source) {
        this.target = target;

        // These ids must match TextViews in the row layout; the string names the field being
        // filled.
        target.mFeatureTitle = ViewFinder.findRequiredViewAsType(source, R.id.plan_title, "field 'mFeatureTitle'", TextView.class);
        target.mFeatureDescription = ViewFinder.findRequiredViewAsType(source, R.id.plan_description, "field 'mFeatureDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        CloudPlanAdapter.DeviceHolder target = this.target;
        // The field is nulled on the first unbind, so calling unbind a second time fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFeatureTitle = null;
        target.mFeatureDescription = null;
    }
}
