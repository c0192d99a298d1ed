/*
 * Connects the five views of a folder-file row holder to the row layout and releases them. The
 * constructor stores the holder and looks up the thumbnail, selected marker, name, size and
 * options button by id, each with its field description and expected class. unbind clears target
 * and every one of those fields.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DeleteButton;
import app.core.ThumbnailView;
import app.core.ViewFinder;

public class FolderPreviewFilesAdapter$AllFilesViewHolder_ViewBinding implements Unbinder {
    private FolderPreviewFilesAdapter.AllFilesViewHolder target;

    @UiThread
    public FolderPreviewFilesAdapter$AllFilesViewHolder_ViewBinding(FolderPreviewFilesAdapter.AllFilesViewHolder holder, View source) {
        this.target = holder;
        holder.mFileThumb = ViewFinder.find(source, R.id.file_thumb, "field 'mFileThumb'", ThumbnailView.class);
        holder.mFileSelected = ViewFinder.find(source, R.id.file_selected, "field 'mFileSelected'", ThumbnailView.class);
        holder.mFileName = ViewFinder.find(source, R.id.file_name, "field 'mFileName'", TextView.class);
        holder.mFileSize = ViewFinder.find(source, R.id.file_size, "field 'mFileSize'", TextView.class);
        holder.mMoreOptions = ViewFinder.find(source, R.id.more_options, "field 'mMoreOptions'", DeleteButton.class);
    }

    public void unbind() {
        FolderPreviewFilesAdapter.AllFilesViewHolder holder = this.target;
        // An already cleared binding has a null target, so a repeated unbind throws instead of
        // doing nothing.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.mFileThumb = null;
        holder.mFileSelected = null;
        holder.mFileName = null;
        holder.mFileSize = null;
        holder.mMoreOptions = null;
    }
}
