/*
 * Binds LockSelectionFragment's views in ButterKnife's manner: the constructor looks up the
 * spinner, the separator image and the option button as required, type-checked views, and routes
 * the button's clicks through a DebouncedClickListener to onSelectPasswordClicked. unbind undoes
 * this once by nulling the fragment's fields and removing the listener; a second call throws
 * IllegalStateException.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DropDownSpinner;
import app.core.OptionButton;
import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class LockSelectionFragment_ViewBinding implements Unbinder {
  private LockSelectionFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View selectPasswordView;

  @UiThread
  public LockSelectionFragment_ViewBinding(final LockSelectionFragment target, View source) {
    this.target = target;

    View view;
    target.mLockSelection = ViewFinder.findRequiredViewAsType(source, R.id.lock_selection, "field 'mLockSelection'", DropDownSpinner.class);
    target.mImageOr = ViewFinder.findRequiredViewAsType(source, R.id.image_or, "field 'mImageOr'", ImageView.class);
    // Fetched as a plain View first because it is both stored in a field and given a listener;
    // castView then checks that it is an OptionButton.
    view = ViewFinder.findRequiredView(source, R.id.select_password, "field 'mSelectPassword' and method 'onSelectPasswordClicked'");
    target.mSelectPassword = ViewFinder
        .castView(view, R.id.select_password, "field 'mSelectPassword'", OptionButton.class);
    selectPasswordView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onSelectPasswordClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockSelectionFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockSelection = null;
    target.mImageOr = null;
    target.mSelectPassword = null;

    selectPasswordView.setOnClickListener(null);
    selectPasswordView = null;
  }
}
