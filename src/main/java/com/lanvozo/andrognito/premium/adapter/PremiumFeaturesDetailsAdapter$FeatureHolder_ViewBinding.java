/*
 * Binds the title and description TextViews of a feature-detail row into its holder, and clears
 * them on unbind. The lookup happens once, in the constructor. Unbind first drops the holder
 * reference, which is why a repeated unbind hits the IllegalStateException instead of clearing
 * twice.
 */
package com.lanvozo.andrognito.premium.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import com.lanvozo.andrognito.R;

public class PremiumFeaturesDetailsAdapter$FeatureHolder_ViewBinding implements Unbinder {
    private PremiumFeaturesDetailsAdapter.FeatureHolder target;

    @UiThread
    public PremiumFeaturesDetailsAdapter$FeatureHolder_ViewBinding(PremiumFeaturesDetailsAdapter.FeatureHolder target,
            View source) {
        this.target = target;

        // Same ids as the other title and description bindings; they must exist as TextViews
        // in this row layout.
        target.mFeatureTitle = ViewFinder.findRequiredViewAsType(source, R.id.plan_title, "field 'mFeatureTitle'", TextView.class);
        target.mFeatureDescription = ViewFinder.findRequiredViewAsType(source, R.id.plan_description, "field 'mFeatureDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        PremiumFeaturesDetailsAdapter.FeatureHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the holder no longer points at the row's views after unbinding.
        target.mFeatureTitle = null;
        target.mFeatureDescription = null;
    }
}
