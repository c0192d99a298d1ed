/*
 * Forwards each long click to MediaSelectionAdapter.MediaViewHolder.dispatchLongClick with the
 * stored holder and view, returning its result, which tells Android whether the long click was
 * consumed.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.MediaSelectionAdapter;

public class HolderLongClickListener implements View.OnLongClickListener {
    private final MediaSelectionAdapter.MediaViewHolder holder;

    public HolderLongClickListener(MediaSelectionAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        return MediaSelectionAdapter.MediaViewHolder.dispatchLongClick(holder, view);
    }
}
