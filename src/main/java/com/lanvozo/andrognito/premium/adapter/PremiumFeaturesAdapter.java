/*
 * Lists PremiumFeature entries in a RecyclerView and reports row taps to an optional listener.
 * Each row shows an icon, a title, a description and an info icon that can be hidden. Holders get
 * their views bound and a click handler attached when created. Binding fetches the entry through
 * getItem, which returns null instead of failing when the index is past the end. The listener
 * field is read at click time, so it can be set or replaced after rows exist.
 */
package com.lanvozo.andrognito.premium.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;

import java.util.List;

import app.core.PremiumFeature;

public class PremiumFeaturesAdapter extends RecyclerView.Adapter<PremiumFeaturesAdapter.FeatureViewHolder> {

    private List<PremiumFeature> items;

    private FeatureClickListener listener;

    private Context context;

    public PremiumFeaturesAdapter(Context context, List<PremiumFeature> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_premium_feature, parent, false);
        FeatureViewHolder deviceHolder = new FeatureViewHolder(v);
        return deviceHolder;
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        PremiumFeature deviceItem = getItem(position);
        if (deviceItem != null) {
            holder.mFeatureIcon.setImageResource(deviceItem.getIconRes());
            holder.mFeatureTitle.setText(deviceItem.getTitle());
            holder.mFeatureDesc.setText(deviceItem.getDescription());
            // The info icon is GONE rather than INVISIBLE when no detail is shown, so it takes no
            // space in the row.
            holder.mFeatureInfo.setVisibility(deviceItem.isShowDetail() ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Nullable
    public PremiumFeature getItem(int i) {
        // Only the upper bound is checked. An index at or past the size, or a null list, gives
        // null, while a negative index still reaches List.get and throws.
        if (items != null && i < items.size()) {
            return items.get(i);
        }
        return null;
    }


    public void setListener(FeatureClickListener listener) {
        this.listener = listener;
    }

    public interface FeatureClickListener{
        void onFeatureClick(int position);
    }

    /**
     * This holder is not static because its click handler reads the adapter's listener field.
     */
    class FeatureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feature_icon)
        ImageView mFeatureIcon;
        @BindView(R.id.plan_title)
        TextView mFeatureTitle;
        @BindView(R.id.plan_description)
        TextView mFeatureDesc;
        @BindView(R.id.feature_info)
        ImageView mFeatureInfo;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional. getAdapterPosition can report
                    // RecyclerView.NO_POSITION (-1) for a row that is no longer bound, and that
                    // value is passed on unchanged.
                    if(listener != null)
                    listener.onFeatureClick(getAdapterPosition());
                }
            });
        }
    }
}
