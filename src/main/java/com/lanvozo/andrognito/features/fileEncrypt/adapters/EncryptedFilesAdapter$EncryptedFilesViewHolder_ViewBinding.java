/*
 * Binds the seven views of one encrypted-file grid item into the matching fields of an
 * EncryptedFilesAdapter.EncryptedFilesViewHolder, looking each one up by its id in the given
 * source view. The constructor does all the binding at once. unbind only drops this object's
 * reference to the holder and leaves the holder's fields as they are.
 */
package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DeleteButton;
import app.core.ViewFinder;

public class EncryptedFilesAdapter$EncryptedFilesViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null so this binding no longer keeps the
   * holder reachable.
   */
  private EncryptedFilesAdapter.EncryptedFilesViewHolder target;

  @UiThread
  public EncryptedFilesAdapter$EncryptedFilesViewHolder_ViewBinding(EncryptedFilesAdapter.EncryptedFilesViewHolder target, View source) {
    this.target = target;

    // Each view is looked up by id in source and typed to the given class; the quoted text names
    // the holder field it fills.
    target.mFileThumb = ViewFinder.findRequiredViewAsType(source, R.id.mFileThumb, "field 'mFileThumb'", ImageView.class);
    target.mFileSelected = ViewFinder.findRequiredViewAsType(source, R.id.mFileSelected, "field 'mFileSelected'", ImageView.class);
    target.mFileName = ViewFinder.findRequiredViewAsType(source, R.id.mFileName, "field 'mFileName'", TextView.class);
    target.mFileSize = ViewFinder.findRequiredViewAsType(source, R.id.mFileSize, "field 'mFileSize'", TextView.class);
    target.mLocal = ViewFinder.findRequiredViewAsType(source, R.id.mLocal, "field 'mLocal'", ImageView.class);
    target.mCloud = ViewFinder.findRequiredViewAsType(source, R.id.mCloud, "field 'mCloud'", ImageView.class);
    target.mMoreOptions = ViewFinder.findRequiredViewAsType(source, R.id.mMoreOptions, "field 'mMoreOptions'", DeleteButton.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
