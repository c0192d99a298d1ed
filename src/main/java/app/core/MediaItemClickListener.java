package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.MediaSelectionAdapter;

/**
 * Tap on a media grid cell: opens it, or toggles its selection while selecting.
 */
public class MediaItemClickListener implements View.OnClickListener {
    private final MediaSelectionAdapter.MediaViewHolder holder;

    public MediaItemClickListener(MediaSelectionAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MediaSelectionAdapter.MediaViewHolder.dispatchClick(holder, view);
    }
}
