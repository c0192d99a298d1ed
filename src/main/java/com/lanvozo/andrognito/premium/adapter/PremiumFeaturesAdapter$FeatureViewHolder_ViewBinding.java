package com.lanvozo.andrognito.premium.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import com.lanvozo.andrognito.R;

/**
 * Binds the four row views of a feature holder by id.
 */
public class PremiumFeaturesAdapter$FeatureViewHolder_ViewBinding implements Unbinder {
    private PremiumFeaturesAdapter.FeatureViewHolder target;

    @UiThread
    public PremiumFeaturesAdapter$FeatureViewHolder_ViewBinding(PremiumFeaturesAdapter.FeatureViewHolder target,
            View source) {
        this.target = target;

        target.mFeatureIcon = ViewFinder.findRequiredViewAsType(source, R.id.file_count, "field 'mFeatureIcon'", ImageView.class);
        // The title and description ids are the same ones the other adapter bindings use, so
        // these row layouts share those view ids.
        target.mFeatureTitle = ViewFinder.findRequiredViewAsType(source, R.id.plan_title, "field 'mFeatureTitle'", TextView.class);
        target.mFeatureDesc = ViewFinder.findRequiredViewAsType(source, R.id.plan_description, "field 'mFeatureDesc'", TextView.class);
        target.mFeatureInfo = ViewFinder.findRequiredViewAsType(source, R.id.file_count_encrypted, "field 'mFeatureInfo'", ImageView.class);
    }

    @Override
    public void unbind() {
        PremiumFeaturesAdapter.FeatureViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFeatureIcon = null;
        target.mFeatureTitle = null;
        target.mFeatureDesc = null;
        target.mFeatureInfo = null;
    }
}
