/*
 * Binds EncryptedImagePreviewFragment's views: the constructor finds the pager, close button and
 * loading view in the source view and routes the close button's clicks to onClose through a
 * debounced listener. unbind may run only once; it nulls the fields and detaches the listener.
 */
package com.lanvozo.andrognito.features.fileEncrypt.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DebouncedClickListener;
import app.core.ImagePager;
import app.core.LoadingView;
import app.core.ScalingFloatingActionButton;
import app.core.ViewFinder;

public class EncryptedImagePreviewFragment_ViewBinding implements Unbinder {
  private EncryptedImagePreviewFragment target;

  /**
   * Kept separately so unbind can still detach the listener after the target's fields are nulled.
   */
  private View closeView;

  @UiThread
  public EncryptedImagePreviewFragment_ViewBinding(final EncryptedImagePreviewFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEncryptedImagePreviewPager = ViewFinder.findRequiredViewAsType(source, R.id.preview_pager, "field 'mEncryptedImagePreviewPager'", ImagePager.class);
    // Looked up once as a plain View, then cast for mClose and reused for the click listener.
    view = ViewFinder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClose'");
    target.mClose = ViewFinder.castRequiredView(view, R.id.close, "field 'mClose'", ScalingFloatingActionButton.class);
    closeView = view;
    closeView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View clickedView) {
        target.onClose();
      }
    });
    target.mLoading = ViewFinder.findRequiredViewAsType(source, R.id.preview_loading, "field 'mLoading'", LoadingView.class);
  }

  @Override
  public void unbind() {
    EncryptedImagePreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any repeated call fails at the check above.
    this.target = null;

    target.mEncryptedImagePreviewPager = null;
    target.mClose = null;
    target.mLoading = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
