/*
 * Forwards each click to the static dispatchClick of FolderPreviewFilesAdapter.AllFilesViewHolder,
 * passing the holder given at construction together with the clicked view.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.features.fileEncrypt.adapters.FolderPreviewFilesAdapter;

public class HolderClickListener implements View.OnClickListener {
    private final FolderPreviewFilesAdapter.AllFilesViewHolder holder;

    public HolderClickListener(FolderPreviewFilesAdapter.AllFilesViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        FolderPreviewFilesAdapter.AllFilesViewHolder.dispatchClick(holder, view);
    }
}
