/*
 * Lists vaults in a RecyclerView, tinting each row's swatch with that vault's colour and
 * highlighting the row whose vault id matches the selected id given at construction.
 * onBindViewHolder reads each VaultModel through getItem, which is public and returns null outside
 * the list range. When showAll is set, every row gets the same "show all files" string as its
 * title instead of the vault name. A click first calls the listener with the position and then
 * rebinds that row.
 */
package com.lanvozo.andrognito.core.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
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

import app.core.ResourceUtils;
import app.core.ThemeManager;
import app.core.VaultModel;

import org.apache.commons.lang3.StringUtils;

public class NavigationVaultAdapter extends RecyclerView.Adapter<NavigationVaultAdapter.NavigationVaultViewHolder> {

    private Context context;
    private List<VaultModel> vaults;
    /**
     * Compared with each vault id through StringUtils.equals, which treats two nulls as equal, so
     * a null selectedId highlights any vault whose id is also null.
     */
    private String selectedId;
    private ThemeManager colors;
    private OnVaultClickListener listener;
    private boolean showAllTitle;

    public NavigationVaultAdapter(Context context, List<VaultModel> list,
            String id, boolean showAll) {
        this.context = context;
        vaults = list;
        selectedId = id;
        showAllTitle = showAll;
        // The ThemeManager instance is fetched once here, and its accent colour is read again on
        // each bind.
        colors = ThemeManager.getInstance();
    }

    @Override
    public NavigationVaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_vault_layout, parent, false);
        return new NavigationVaultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NavigationVaultViewHolder holder, int position) {
        VaultModel db = getItem(position);
        if (holder != null && db != null) {
            // SRC_ATOP keeps the swatch's shape and alpha but replaces its colour with the vault
            // colour.
            holder.mVaultColor.setColorFilter(db.getVaultColor(), PorterDuff.Mode.SRC_ATOP);
            holder.mVaultCount.setText(db.getItemCount());
            if (showAllTitle) {
                holder.mVaultTitle.setText(ResourceUtils.getString(R.string.navigation_show_all_files));
            } else {
                holder.mVaultTitle.setText(db.getVaultName());
            }
            // Both branches set the text colours, so a recycled holder that last showed the
            // selected vault does not keep the accent colour.
            if (StringUtils.equals(db.getVaultId(), selectedId)) {
                holder.mVaultTitle.setTextColor(colors.getAccentColor());
                holder.mVaultCount.setTextColor(colors.getAccentColor());
            } else {
                holder.mVaultTitle.setTextColor(ResourceUtils.getColor(R.color.textColorPrimary));
                holder.mVaultCount.setTextColor(ResourceUtils.getColor(R.color.textColorPrimary));
            }
        }
    }

    public VaultModel getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return vaults.get(position);
        }
        return null;
    }

    public void setOnVaultClickListener(OnVaultClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return (vaults != null) ? vaults.size() : 0;
    }

    public class NavigationVaultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vaultTitle)
        TextView mVaultTitle;
        @BindView(R.id.vaultCount)
        TextView mVaultCount;
        @BindView(R.id.vaultColor)
        ImageView mVaultColor;

        public NavigationVaultViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> handleClick(v));
        }

        private void handleClick(View view) {
            if (listener != null) {
                listener.onVaultClick(getAdapterPosition());
                // Only the clicked row is rebound, and only when a listener is set. Other rows
                // keep their current colours until they are bound again.
                notifyItemChanged(getAdapterPosition());
            }
        }
    }

    public interface OnVaultClickListener {
        void onVaultClick(int position);
    }
}
