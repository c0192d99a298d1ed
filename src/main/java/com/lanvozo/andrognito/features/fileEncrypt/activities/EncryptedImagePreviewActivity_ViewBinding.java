/*
 * Connects an EncryptedImagePreviewActivity to the views found under a source view. The
 * constructor looks up the pager, close button and loading view, stores them in the target's
 * fields, and routes clicks on the close button to target.onClose(). unbind() undoes this, so it
 * is meant to run once, after the constructor.
 */
package com.lanvozo.andrognito.features.fileEncrypt.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.instabug.library.R;

import app.core.ViewFinder;
import app.core.LoadingView;
import app.core.ImagePager;
import common.FloatingButton;
import app.core.DebouncedClickListener;

public class EncryptedImagePreviewActivity_ViewBinding<T extends EncryptedImagePreviewActivity>
    implements Unbinder {
  protected T target;

  private View closeView;

  @UiThread
  public EncryptedImagePreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEncryptedImagePreviewPager = ViewFinder.findRequiredViewAsType(source,
        com.lanvozo.andrognito.R.string.image_preview_pager, "field 'mEncryptedImagePreviewPager'", ImagePager.class);
    View view;
    view = ViewFinder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClose'");
    target.mClose = ViewFinder.castView(view, R.id.close,
        "field 'mClose'", FloatingButton.class);
    // The close view is kept in its own field so unbind() can still detach the click listener
    // after the target's field is cleared.
    closeView = view;
    // DebouncedClickListener calls doClick, which forwards to the activity's onClose handler.
    closeView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClose();
      }
    });
    target.mLoading = ViewFinder.findRequiredViewAsType(source, com.lanvozo.andrognito.R.string.image_preview_loading, "field 'mLoading'", LoadingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    target.mEncryptedImagePreviewPager = null;
    target.mClose = null;
    target.mLoading = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }

}
