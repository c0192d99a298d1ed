package com.lanvozo.andrognito.frontEnd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.sideEnd.ThemeManager;

/**
 * The drawer's create-vault rows: a title and a subtitle each; the checked row takes the theme's
 * primary colour.
 */
class NavTopVaultAdapter extends ArrayAdapter<String> {

    private final String[] titles;
    private final String[] subtitles;
    private final ListView list;
    private final ThemeManager manager;

    NavTopVaultAdapter(Context context, String[] titles, String[] subtitles, ListView list, ThemeManager manager) {
        super(context, R.layout.nav_top_vault_single_row, titles);
        this.titles = titles;
        this.subtitles = subtitles;
        this.list = list;
        this.manager = manager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.nav_top_vault_single_row, parent, false);
        }
        TextView title = (TextView) row.findViewById(R.id.nav_top_vault_title);
        TextView subtitle = (TextView) row.findViewById(R.id.nav_top_vault_subtitle);
        title.setText(titles[position]);
        subtitle.setText(subtitles[position]);
        title.setTextColor(list.isItemChecked(position) ? manager.getColorPrimary()
                : getContext().getResources().getColor(R.color.white));
        return row;
    }
}
