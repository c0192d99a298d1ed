/*
 * Connects CloudPlanFragment's fields to the views of its layout and routes subscribe taps to
 * onSubscribeClick; ButterKnife.bind on the fragment creates this binding. The subscribe button is
 * looked up once, cast to Button for the field, and kept so unbind can detach its click handler.
 * unbind clears the target first, so a repeated call throws, and then nulls every bound field.
 */
package com.lanvozo.andrognito.premium.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class CloudPlanFragment_ViewBinding implements Unbinder {
    private CloudPlanFragment target;

    /**
     * This is kept only so unbind can remove the click listener set below.
     */
    private View subscribeView;

    @UiThread
    public CloudPlanFragment_ViewBinding(CloudPlanFragment target, View source) {
        this.target = target;

        target.mCardView = ViewFinder.findRequiredViewAsType(source, R.id.plan_card, "field 'mCardView'", CardView.class);
        target.mPlanName = ViewFinder.findRequiredViewAsType(source, R.id.plan_name, "field 'mPlanName'", TextView.class);
        target.mPlanPrice = ViewFinder.findRequiredViewAsType(source, R.id.plan_price, "field 'mPlanPrice'", TextView.class);

        View subscribeClick = ViewFinder.findRequiredView(source, R.id.plan_subscribe,
                "field 'mPlanSubscribe' and method 'onSubscribeClick'");

        target.mPlanSubscribe = ViewFinder.castView(subscribeClick, R.id.plan_subscribe,
                "field 'mPlanSubscribe'", Button.class);

        subscribeView = subscribeClick;

        // Taps pass through DebouncedClickListener before reaching onSubscribeClick. The listener
        // captures the constructor's target parameter rather than the field, so it keeps the
        // fragment reachable until unbind removes it.
        subscribeClick.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onSubscribeClick();
            }
        });

        target.mPlanStorageDetails = ViewFinder.findRequiredViewAsType(source, R.id.plan_storage_details, "field 'mPlanStorageDetails'",
                TextView.class);

        target.mPlanBandwidthDetails = ViewFinder.findRequiredViewAsType(source, R.id.plan_bandwidth_details, "field 'mPlanBandwidthDetails'",
                TextView.class);

        target.mPlanTransferDetails = ViewFinder.findRequiredViewAsType(source, R.id.plan_transfers_details, "field 'mPlanTransferDetails'",
                TextView.class);
    }

    @Override
    public void unbind() {
        CloudPlanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardView = null;
        target.mPlanName = null;
        target.mPlanPrice = null;
        target.mPlanSubscribe = null;
        target.mPlanStorageDetails = null;
        target.mPlanBandwidthDetails = null;
        target.mPlanTransferDetails = null;

        // Removing the listener ends the view's hold on the fragment through that anonymous
        // listener.
        subscribeView.setOnClickListener(null);
        subscribeView = null;
    }
}
