/*
 * Click listener bound to one encrypted file model; each click passes that model and the clicked
 * view to FileOptionsView.onFileNameClick.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileDBModel;

class EncryptedFileClickListener implements View.OnClickListener {
    private final EncryptedFileDBModel model;

    public EncryptedFileClickListener(EncryptedFileDBModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        FileOptionsView.onFileNameClick(model, view);
    }
}
