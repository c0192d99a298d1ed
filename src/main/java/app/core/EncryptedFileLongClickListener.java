package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.EncryptedFilesAdapter;

/**
 * Hands long clicks to dispatchLongClick. Its return value decides whether the long click counts as
 * consumed.
 */
public class EncryptedFileLongClickListener implements View.OnLongClickListener {
    private final EncryptedFilesAdapter.EncryptedFilesViewHolder holder;

    public EncryptedFileLongClickListener(EncryptedFilesAdapter.EncryptedFilesViewHolder encryptedFilesViewHolder) {
        this.holder = encryptedFilesViewHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        return EncryptedFilesAdapter.EncryptedFilesViewHolder.dispatchLongClick(this.holder, view);
    }
}
