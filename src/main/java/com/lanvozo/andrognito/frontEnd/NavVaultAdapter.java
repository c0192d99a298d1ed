package com.lanvozo.andrognito.frontEnd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.sideEnd.ThemeManager;

/**
 * The drawer's vault rows: each vault's name and how many files it holds; the checked row takes
 * the theme's primary colour.
 */
class NavVaultAdapter extends ArrayAdapter<String> {

    private final String[] titles;
    private final String[] counts;
    private final ListView list;
    private final ThemeManager manager;

    NavVaultAdapter(Context context, String[] titles, String[] counts, ListView list, ThemeManager manager) {
        super(context, R.layout.nav_vault_single_row, titles);
        this.titles = titles;
        this.counts = counts;
        this.list = list;
        this.manager = manager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        NavVaultHolder holder;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.nav_vault_single_row, parent, false);
            holder = new NavVaultHolder(row);
            row.setTag(holder);
        } else {
            holder = (NavVaultHolder) row.getTag();
        }
        holder.title.setText(titles[position]);
        holder.count.setText(position < counts.length ? counts[position] : "0");
        holder.title.setTextColor(list.isItemChecked(position) ? manager.getColorPrimary()
                : getContext().getResources().getColor(R.color.white));
        return row;
    }
}
