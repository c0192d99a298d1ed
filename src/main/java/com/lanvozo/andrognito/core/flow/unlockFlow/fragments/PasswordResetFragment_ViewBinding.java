/*
 * Connects PasswordResetFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the matching fragment field, and sends reset-button clicks to
 * onSelectClicked through a DebouncedClickListener. unbind undoes this by nulling the fields and
 * removing the click listener, and it can succeed only once per binding.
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

public class PasswordResetFragment_ViewBinding implements Unbinder {
  private PasswordResetFragment target;

  /**
   * Kept so that unbind can remove the reset button's click listener.
   */
  private View view2131296721;

  @UiThread
  public PasswordResetFragment_ViewBinding(final PasswordResetFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field it fills and the class the view is expected to have.
    target.mProfileImage = ViewFinder.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
    target.mProfileName = ViewFinder.findRequiredViewAsType(source, R.id.profile_name, "field 'mProfileName'", ProfileTextView.class);
    target.mProfileEmail = ViewFinder.findRequiredViewAsType(source, R.id.profile_email, "field 'mProfileEmail'", ProfileTextView.class);
    target.mPassword = ViewFinder.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", IconifiedEditText.class);
    target.mConfirmPassword = ViewFinder.findRequiredViewAsType(source, R.id.confirm_password, "field 'mConfirmPassword'", IconifiedEditText.class);
    target.mMainContentView = ViewFinder.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContentView'", CoordinatorLayout.class);
    target.mPasswordRulesLayout = ViewFinder.findRequiredView(source, R.id.password_rules_layout, "field 'mPasswordRulesLayout'");
    // The button is looked up as a plain View, because only its click listener is set.
    view = ViewFinder.findRequiredView(source, R.id.reset_password_button, "method 'onSelectClicked'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onSelectClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordResetFragment target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the view tree.
    target.mProfileImage = null;
    target.mProfileName = null;
    target.mProfileEmail = null;
    target.mPassword = null;
    target.mConfirmPassword = null;
    target.mMainContentView = null;
    target.mPasswordRulesLayout = null;

    // The listener is removed as well, so the button no longer holds a reference back to the
    // fragment.
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
  }
}
