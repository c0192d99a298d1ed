/*
 * Fills the view fields of an AllFilesViewHolder from its item view. Each of the five views is
 * found by id and checked against the field's type, and the description string names the field for
 * error messages. unbind sets those fields and the stored holder to null, so the views can no
 * longer be reached through the holder. Calling unbind a second time throws IllegalStateException.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.ThumbnailView;
import app.core.DeleteButton;
import app.core.ViewFinder;

public class AllFilesSelectionAdapter$AllFilesViewHolder_ViewBinding implements Unbinder {

  private AllFilesSelectionAdapter.AllFilesViewHolder target;

  @UiThread
  public AllFilesSelectionAdapter$AllFilesViewHolder_ViewBinding(AllFilesSelectionAdapter.AllFilesViewHolder target, View source) {
    this.target = target;

    // Both thumbnail fields use ThumbnailView. The second is the selection mark that the adapter
    // shows or hides.
    target.mFileThumb = ViewFinder.findViewAsType(source, R.id.file_thumb, "field 'mFileThumb'", ThumbnailView.class);
    target.mFileSelected = ViewFinder.findViewAsType(source, R.id.file_selected, "field 'mFileSelected'", ThumbnailView.class);
    target.mFileName = ViewFinder.findViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
    target.mFileSize = ViewFinder.findViewAsType(source, R.id.file_size, "field 'mFileSize'", TextView.class);
    target.mMoreOptions = ViewFinder.findViewAsType(source, R.id.more_options, "field 'mMoreOptions'", DeleteButton.class);
  }

  @Override
  public void unbind() {
    AllFilesSelectionAdapter.AllFilesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mFileThumb = null;
    target.mFileSelected = null;
    target.mFileName = null;
    target.mFileSize = null;
    target.mMoreOptions = null;
  }
}
