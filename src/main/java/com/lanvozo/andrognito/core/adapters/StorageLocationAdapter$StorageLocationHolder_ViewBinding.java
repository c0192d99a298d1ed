/*
 * Fills and clears the four views of a storage-location row holder: title, subtitle, storage icon
 * and circular progress view. The constructor looks up each one by id in the row view. Unbind
 * nulls the stored target first, so only the first call succeeds and later calls throw
 * IllegalStateException.
 */
package com.lanvozo.andrognito.core.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.CircularProgressView;
import app.core.ViewFinder;

public class StorageLocationAdapter$StorageLocationHolder_ViewBinding implements Unbinder {
  private StorageLocationAdapter.StorageLocationHolder target;

  @UiThread
  public StorageLocationAdapter$StorageLocationHolder_ViewBinding(StorageLocationAdapter.StorageLocationHolder target,
      View source) {
    this.target = target;

    target.mPathTitle = ViewFinder.findView(source, R.id.pathTitle, "field 'mPathTitle'", TextView.class);
    target.mPathSubtitle = ViewFinder.findView(source, R.id.pathSubtitle, "field 'mPathSubtitle'", TextView.class);
    target.mStorageIcon = ViewFinder.findView(source, R.id.storageIcon, "field 'mStorageIcon'", ImageView.class);
    // This lookup passes CircularProgressView as the expected class of the storageProgress view.
    target.mStorageProgress = ViewFinder.findView(source, R.id.storageProgress, "field 'mStorageProgress'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageLocationAdapter.StorageLocationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPathTitle = null;
    target.mPathSubtitle = null;
    target.mStorageIcon = null;
    target.mStorageProgress = null;
  }
}
