package com.lanvozo.andrognito.features.fileEncrypt.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import app.core.AnimatedImageView;
import app.core.ViewFinder;

/**
 * Assigns the image, the clickable overlay and the tick. The image id comes from the design
 * library R class and the other two are the app's ids, all of which must exist in the item layout.
 */
public class EncryptedMediaFilesAdapter$MediaViewHolder_ViewBinding implements Unbinder {
  private EncryptedMediaFilesAdapter.MediaViewHolder target;

  @UiThread
  public EncryptedMediaFilesAdapter$MediaViewHolder_ViewBinding(EncryptedMediaFilesAdapter.MediaViewHolder target,
      View source) {
    this.target = target;

    target.mImage = ViewFinder.findRequiredViewAsType(source, R.id.image, "field 'mImage'", AnimatedImageView.class);
    target.mImageClickable = ViewFinder.findRequiredViewAsType(source, com.lanvozo.andrognito.R.id.image_clickable, "field 'mImageClickable'", RelativeLayout.class);
    target.mTick = ViewFinder.findRequiredViewAsType(source, com.lanvozo.andrognito.R.id.tick, "field 'mTick'", ImageView.class);
  }

  /**
   * Valid once only. A second call throws IllegalStateException because target is cleared before
   * the fields are.
   */
  @Override
  @CallSuper
  public void unbind() {
    EncryptedMediaFilesAdapter.MediaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mImageClickable = null;
    target.mTick = null;
  }
}
