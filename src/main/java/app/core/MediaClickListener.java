/*
 * Click listener that forwards each click to the captured media view holder's onItemClick, passing
 * the clicked view.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.EncryptedMediaFilesAdapter;

public class MediaClickListener implements View.OnClickListener {
    private final EncryptedMediaFilesAdapter.MediaViewHolder holder;

    public MediaClickListener(EncryptedMediaFilesAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(v);
    }
}
