package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.EncryptedFilesAdapter;

/**
 * Hands menu clicks to the holder's static dispatchMenuClick. The holder is captured at construction.
 */
public class EncryptedFileMenuListener implements View.OnClickListener {
    private final EncryptedFilesAdapter.EncryptedFilesViewHolder holder;

    public EncryptedFileMenuListener(EncryptedFilesAdapter.EncryptedFilesViewHolder encryptedFilesViewHolder) {
        this.holder = encryptedFilesViewHolder;
    }

    @Override
    public void onClick(View view) {
        EncryptedFilesAdapter.EncryptedFilesViewHolder.dispatchMenuClick(this.holder, view);
    }
}
