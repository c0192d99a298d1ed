/*
 * Click listener that routes each click to the static FileItemDetailsViewHolder.dispatchClick,
 * giving it both the captured holder and the clicked view.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.FileItemDetailsAdapter;

public class FileDetailsClickListener implements View.OnClickListener {
    private final FileItemDetailsAdapter.FileItemDetailsViewHolder holder;

    public FileDetailsClickListener(FileItemDetailsAdapter.FileItemDetailsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FileItemDetailsAdapter.FileItemDetailsViewHolder.dispatchClick(holder, v);
    }
}
