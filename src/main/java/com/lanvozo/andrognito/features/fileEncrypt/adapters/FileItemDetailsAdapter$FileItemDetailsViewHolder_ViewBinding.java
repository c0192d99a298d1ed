/*
 * Wires the two text views of a file-details row holder to the row layout and later releases them.
 * The constructor keeps the holder as target and looks up mTitle and mSubtitle by id, passing each
 * field's description and the expected TextView class.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.ViewFinder;

public class FileItemDetailsAdapter$FileItemDetailsViewHolder_ViewBinding implements Unbinder {
    private FileItemDetailsAdapter.FileItemDetailsViewHolder target;

    @UiThread
    public FileItemDetailsAdapter$FileItemDetailsViewHolder_ViewBinding(FileItemDetailsAdapter.FileItemDetailsViewHolder holder, View source) {
        this.target = holder;
        holder.mTitle = ViewFinder.find(source, R.id.details_title, "field 'mTitle'", TextView.class);
        holder.mSubtitle = ViewFinder.find(source, R.id.details_content, "field 'mSubtitle'", TextView.class);
    }

    public void unbind() {
        FileItemDetailsAdapter.FileItemDetailsViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means any second unbind call hits the check above and
        // throws.
        this.target = null;
        holder.mTitle = null;
        holder.mSubtitle = null;
    }
}
