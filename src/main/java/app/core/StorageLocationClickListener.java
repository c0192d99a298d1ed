package app.core;

import android.view.View;

import com.lanvozo.andrognito.core.adapters.StorageLocationAdapter;

/**
 * Forwards each click, with the clicked view, to the holder's click handler.
 */
public class StorageLocationClickListener implements View.OnClickListener {

    private final StorageLocationAdapter.StorageLocationHolder holder;

    public StorageLocationClickListener(StorageLocationAdapter.StorageLocationHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.handleClick(v);
    }
}
