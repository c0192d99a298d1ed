/*
 * Click listener that forwards each click on its view to the captured encrypted-files view
 * holder's onDeleteClick, passing the clicked view along.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.EncryptionFilesCartAdapter;

public class EncryptedFilesClickListener implements View.OnClickListener {
    private final EncryptionFilesCartAdapter.EncryptedFilesViewHolder holder;

    public EncryptedFilesClickListener(EncryptionFilesCartAdapter.EncryptedFilesViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onDeleteClick(v);
    }
}
