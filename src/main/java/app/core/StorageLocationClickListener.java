package app.core;

import android.view.View;

import com.lanvozo.andrognito.core.adapters.StorageLocationAdapter;

/**
 * Forwards each click to the holder's static dispatchClick with both the holder and the clicked
 * view.
 */
public class StorageLocationClickListener implements View.OnClickListener {

    private final StorageLocationAdapter.StorageLocationHolder holder;

    public StorageLocationClickListener(StorageLocationAdapter.StorageLocationHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        StorageLocationAdapter.StorageLocationHolder.dispatchClick(holder, v);
    }
}
