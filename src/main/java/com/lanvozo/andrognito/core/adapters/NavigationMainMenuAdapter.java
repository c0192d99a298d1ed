/*
 * Shows a list of MenuModel entries as RecyclerView rows and reports row taps to an optional
 * listener. onCreateViewHolder inflates a row, and the holder binds its views with ButterKnife.
 * onBindViewHolder copies the icon, name and count into those views and picks the title style from
 * the flag fixed at construction. The holder is an inner class that reads the adapter's listener
 * field when a click happens, so a listener set later also applies to rows that already exist.
 */
package com.lanvozo.andrognito.core.adapters;

import android.content.Context;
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

import app.core.MenuModel;
import app.core.ResourceUtils;
import app.core.TypefaceCache;

public class NavigationMainMenuAdapter extends RecyclerView.Adapter<NavigationMainMenuAdapter.NavigationMainMenuViewHolder> {

    private Context context;
    private List<MenuModel> menuItems;
    private OnMenuItemClickListener listener;
    /**
     * Fixed by the constructor: true gives titles the light typeface at the larger font size, and
     * false gives the medium typeface at the large size.
     */
    private boolean lightTitle;

    public NavigationMainMenuAdapter(Context context, List<MenuModel> list, boolean lightTitle) {
        this.context = context;
        menuItems = list;
        this.lightTitle = lightTitle;
    }

    @Override
    public NavigationMainMenuAdapter.NavigationMainMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item_layout, parent, false);
        return new NavigationMainMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NavigationMainMenuViewHolder holder, int position) {
        // getItem returns null for a position outside the list, so the bind is skipped instead of
        // throwing.
        MenuModel mm = getItem(position);
        if (holder != null && mm != null) {
            holder.mMenuIcon.setImageDrawable(ResourceUtils.getDrawable(mm.getIconRes()));
            // Every icon is tinted black, whatever the drawable's own colours.
            holder.mMenuIcon.setColorFilter(ResourceUtils.getColor(R.color.md_black_1000));
            holder.mMenuTitle.setText(mm.getMenuName());
            holder.mMenuCount.setText(mm.getMenuCount());
            if (lightTitle) {
                holder.mMenuTitle.setTypeface(TypefaceCache.getTypeface(context, "Roboto-Light.ttf"));
                holder.mMenuTitle.setTextSize(ResourceUtils.getDimensionInSp(R.dimen.font_size_larger));
            } else {
                holder.mMenuTitle.setTypeface(TypefaceCache.getTypeface(context, "Roboto-Medium.ttf"));
                holder.mMenuTitle.setTextSize(ResourceUtils.getDimensionInSp(R.dimen.font_size_large));
            }
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    private MenuModel getItem(int position) {
        // The range check uses getItemCount, which is 0 for a null list, so a null list yields
        // null here rather than a NullPointerException.
        if (position >= 0 && position < getItemCount()) {
            return menuItems.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return (menuItems != null) ? menuItems.size() : 0;
    }

    public class NavigationMainMenuViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.menuIcon)
        ImageView mMenuIcon;
        @BindView(R.id.menuTitle)
        TextView mMenuTitle;
        @BindView(R.id.menuCount)
        TextView mMenuCount;

        public NavigationMainMenuViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> handleClick(view));
        }

        private void handleClick(View view) {
            if (listener != null) {
                // The position is read at click time, so it reflects where the row is now; it is
                // passed on unchanged even when RecyclerView reports NO_POSITION (-1) during an
                // update.
                listener.onMenuItemClick(getAdapterPosition(), view);
            }
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, View view);
    }
}
