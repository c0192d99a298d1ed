/*
 * Binds the fragment's six view fields from the inflated layout and clears them again. The
 * constructor looks up each id with ViewFinder.findRequiredViewAs, passing a field description and
 * the expected class. unbind nulls the same fields and the stored target. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.AnimatedCheckBox;
import app.core.KerningTextView;
import app.core.LoadingIndicator;
import app.core.ViewFinder;

public class FlowCompleteFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; it also serves as the marker that the
   * bindings are still live.
   */
  private FlowCompleteFragment target;

  @UiThread
  public FlowCompleteFragment_ViewBinding(FlowCompleteFragment target, View source) {
    this.target = target;

    target.mAnimatedCheckbox = ViewFinder.findRequiredViewAs(source, R.id.animated_checkbox, "field 'mAnimatedCheckbox'", AnimatedCheckBox.class);
    target.mTitleText = ViewFinder.findRequiredViewAs(source, R.id.tv_title, "field 'mTitleText'", KerningTextView.class);
    target.mCaptionText = ViewFinder.findRequiredViewAs(source, R.id.tv_msg, "field 'mCaptionText'", KerningTextView.class);
    target.mLoading = ViewFinder.findRequiredViewAs(source, R.id.wait_indicator, "field 'mLoading'", LoadingIndicator.class);
    target.mLoadingText = ViewFinder.findRequiredViewAs(source, R.id.loading_text_view, "field 'mLoadingText'", TextView.class);
    target.mMainContentView = ViewFinder.findRequiredViewAs(source, R.id.main_content_view, "field 'mMainContentView'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the fields can still be reset after this.target is cleared.
    FlowCompleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimatedCheckbox = null;
    target.mTitleText = null;
    target.mCaptionText = null;
    target.mLoading = null;
    target.mLoadingText = null;
    target.mMainContentView = null;
  }
}
