/*
 * Fills the four view fields of a finished-cart row holder from its item view, and empties them
 * again on unbind. The constructor must run before the holder reads these fields, and unbind may
 * be called only once per instance.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.ThumbnailView;
import app.core.DeleteButton;
import app.core.ViewFinder;

public class EncryptedFilesCartCompleteAdapter$EncryptedFilesViewHolder_ViewBinding implements Unbinder {
  private EncryptedFilesCartCompleteAdapter.EncryptedFilesViewHolder target;

  @UiThread
  public EncryptedFilesCartCompleteAdapter$EncryptedFilesViewHolder_ViewBinding(EncryptedFilesCartCompleteAdapter.EncryptedFilesViewHolder target,
      View source) {
    this.target = target;

    // The ids come from the app's R class and must all be present in the item_cart_file layout
    // that the adapter inflates.
    target.mFileThumb = ViewFinder.findRequiredViewAsType(source, R.id.file_thumb, "field 'mFileThumb'", ThumbnailView.class);
    target.mFileName = ViewFinder.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
    target.mFileSize = ViewFinder.findRequiredViewAsType(source, R.id.file_size, "field 'mFileSize'", TextView.class);
    target.mDeleteItem = ViewFinder.findRequiredViewAsType(source, R.id.delete_item, "field 'mDeleteItem'", DeleteButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncryptedFilesCartCompleteAdapter.EncryptedFilesViewHolder target = this.target;
    // A second unbind throws instead of doing nothing. The reference to the holder is dropped
    // before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileThumb = null;
    target.mFileName = null;
    target.mFileSize = null;
    target.mDeleteItem = null;
  }
}
