/*
 * Click listener that keeps a row's view holder and item view and passes both to the holder's
 * static dispatchThumbClick on each click.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.EncryptedFilesAdapter;

public class EncryptedFileButtonListener implements View.OnClickListener {
    private final EncryptedFilesAdapter.EncryptedFilesViewHolder holder;
    private final View itemView;

    public EncryptedFileButtonListener(EncryptedFilesAdapter.EncryptedFilesViewHolder encryptedFilesViewHolder, View view) {
        this.holder = encryptedFilesViewHolder;
        this.itemView = view;
    }

    @Override
    public void onClick(View view) {
        // The stored row view and the clicked view are passed separately, so the clicked view may
        // be a child of the row.
        EncryptedFilesAdapter.EncryptedFilesViewHolder.dispatchThumbClick(this.holder, this.itemView, view);
    }
}
