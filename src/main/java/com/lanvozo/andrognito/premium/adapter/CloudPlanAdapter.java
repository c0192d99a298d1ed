/*
 * Shows a list of FeatureModel entries in a RecyclerView, one row per entry with a title and a
 * description. onCreateViewHolder inflates the row layout and binds its views into a DeviceHolder
 * through ButterKnife. onBindViewHolder then copies the entry at that position into the two
 * TextViews.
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

public class CloudPlanAdapter extends RecyclerView.Adapter<CloudPlanAdapter.DeviceHolder> {
    private List<FeatureModel> plans = Collections.emptyList();

    public CloudPlanAdapter(List<FeatureModel> plans) {
        // The list is kept exactly as passed, with no copy. A null list makes getItemCount report
        // zero rows.
        this.plans = plans;
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_plan, parent, false);
        DeviceHolder deviceHolder = new DeviceHolder(v);
        return deviceHolder;
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        FeatureModel deviceItem = plans.get(position);
        // A null entry is skipped, so the row keeps whatever text its views held before.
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
        // Ids are just positions, so an entry's id changes when entries shift.
        return position;
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.plan_title)
        TextView mFeatureTitle;
        @BindView(R.id.plan_description)
        TextView mFeatureDescription;

        public DeviceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
