package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.EncryptedFilesAdapter;

/**
 * Hands open clicks to the holder's static dispatchClick. The holder is captured at construction.
 */
public class EncryptedFileOpenListener implements View.OnClickListener {
    private final EncryptedFilesAdapter.EncryptedFilesViewHolder holder;

    public EncryptedFileOpenListener(EncryptedFilesAdapter.EncryptedFilesViewHolder encryptedFilesViewHolder) {
        this.holder = encryptedFilesViewHolder;
    }

    @Override
    public void onClick(View view) {
        EncryptedFilesAdapter.EncryptedFilesViewHolder.dispatchClick(this.holder, view);
    }
}
