package app.core;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvozo.andrognito.R;

/**
 * The changelog list: one row per version, newest first, from R.array.changelog.
 */
public class ChangelogRecycler extends RecyclerView {

    public ChangelogRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        final String[] entries = getResources().getStringArray(R.array.changelog);
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                int padding = (int) ResourceUtils.dpToPx(16);
                row.setPadding(padding, padding, padding, padding);
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(entries[position]);
            }

            @Override
            public int getItemCount() {
                return entries.length;
            }
        });
    }
}
