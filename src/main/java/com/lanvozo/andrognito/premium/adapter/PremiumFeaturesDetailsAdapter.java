/*
 * Shows FeatureModel entries as detail rows in a RecyclerView, each with a title and a
 * description. It works like the cloud-plan adapter but inflates the feature-detail layout.
 * onCreateViewHolder builds a FeatureHolder whose views are bound at construction, and
 * onBindViewHolder writes the entry at that position into them.
 */
package com.lanvozo.andrognito.premium.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;

import java.util.Collections;
import java.util.List;

import app.core.FeatureModel;

public class PremiumFeaturesDetailsAdapter extends RecyclerView.Adapter<PremiumFeaturesDetailsAdapter.FeatureHolder> {
    private List<FeatureModel> plans = Collections.emptyList();

    public PremiumFeaturesDetailsAdapter(List<FeatureModel> plans) {
        // The constructor's list replaces the empty default. A null list is tolerated by
        // getItemCount, which then returns zero.
        this.plans = plans;
    }

    @Override
    public FeatureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_premium_feature_detail, parent, false);
        FeatureHolder deviceHolder = new FeatureHolder(v);
        return deviceHolder;
    }

    @Override
    public void onBindViewHolder(FeatureHolder holder, int position) {
        FeatureModel deviceItem = plans.get(position);
        // Null entries are left unbound, so a recycled row keeps its earlier text.
        if (deviceItem != null) {
            holder.mFeatureTitle.setText(deviceItem.getFeatureTitle());
            holder.mFeatureDescription.setText(deviceItem.getFeatureDesc());
        }
    }

    @Override
    public int getItemCount() {
        return plans != null ? plans.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // An item's id equals its index, so ids move with the list order.
        return position;
    }

    static class FeatureHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.plan_title)
        TextView mFeatureTitle;
        @BindView(R.id.plan_description)
        TextView mFeatureDescription;

        public FeatureHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
