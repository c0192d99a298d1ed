/*
 * Connects PasswordUnlockFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It routes clicks on the unlock button to
 * onUnlockClicked and clicks on the forgot-password text to onForgotPasswordClicked, each through
 * a DebouncedClickListener. unbind nulls the fields, removes both listeners, and can succeed only
 * once.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import app.core.DebouncedClickListener;
import app.core.IconifiedEditText;
import app.core.ProfileTextView;
import app.core.ViewFinder;

import com.lanvozo.andrognito.R;

public class PasswordUnlockFragment_ViewBinding implements Unbinder {
  private PasswordUnlockFragment target;

  /**
   * Together with view2131296522, kept so that unbind can remove both click listeners.
   */
  private View view2131296859;

  private View view2131296522;

  @UiThread
  public PasswordUnlockFragment_ViewBinding(final PasswordUnlockFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field it fills and the class the view is expected to have.
    target.mProfileImage = ViewFinder.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
    target.mProfileName = ViewFinder.findRequiredViewAsType(source, R.id.profile_name, "field 'mProfileName'", ProfileTextView.class);
    target.mProfileEmail = ViewFinder.findRequiredViewAsType(source, R.id.profile_email, "field 'mProfileEmail'", ProfileTextView.class);
    target.mPassword = ViewFinder.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", IconifiedEditText.class);
    target.mMainContentView = ViewFinder.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContentView'", CoordinatorLayout.class);
    // The clickable views are looked up as plain Views, because only their listeners are set.
    view = ViewFinder.findRequiredView(source, R.id.unlock_button, "method 'onUnlockClicked'");
    view2131296859 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onUnlockClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.forgot_password_text, "method 'onForgotPasswordClicked'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordUnlockFragment target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the view tree.
    target.mProfileImage = null;
    target.mProfileName = null;
    target.mProfileEmail = null;
    target.mPassword = null;
    target.mMainContentView = null;

    // Both listeners are removed, so neither view holds a reference back to the fragment.
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
  }
}
