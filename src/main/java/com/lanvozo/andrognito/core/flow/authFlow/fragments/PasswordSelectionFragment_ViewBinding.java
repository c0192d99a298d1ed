/*
 * Binds PasswordSelectionFragment's four view fields from the inflated layout and sends debounced
 * clicks on the set-password button to onSelectClicked. unbind clears those fields and the
 * button's listener, and throws IllegalStateException if it is called a second time. Every lookup
 * is required.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DebouncedClickListener;
import app.core.IconifiedEditText;
import app.core.ViewFinder;

public class PasswordSelectionFragment_ViewBinding implements Unbinder {
  private PasswordSelectionFragment target;

  private View viewSetPassword;

  @UiThread
  public PasswordSelectionFragment_ViewBinding(final PasswordSelectionFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPassword = ViewFinder.findRequiredViewAsType(source, R.id.register_layout_password_field, "field 'mPassword'", IconifiedEditText.class);
    target.mConfirmPassword = ViewFinder.findRequiredViewAsType(source, R.id.register_layout_confirm_password_field, "field 'mConfirmPassword'", IconifiedEditText.class);
    target.mMainContentView = ViewFinder.findRequiredViewAsType(source, R.id.register_layout_main, "field 'mMainContentView'", CoordinatorLayout.class);
    // Bound as a plain View with no type check, matching the field's declared type.
    target.mPasswordRulesLayout = ViewFinder.findRequiredView(source, R.id.register_layout_password_requirements, "field 'mPasswordRulesLayout'");
    view = ViewFinder.findRequiredView(source, R.id.register_layout_button_set_password, "method 'onSelectClicked'");
    viewSetPassword = view;
    // The anonymous listener captures target, so the fragment stays reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onSelectClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a second unbind fail at the check above.
    this.target = null;

    target.mPassword = null;
    target.mConfirmPassword = null;
    target.mMainContentView = null;
    target.mPasswordRulesLayout = null;

    // Dropping the listener releases the listener's reference to the fragment.
    viewSetPassword.setOnClickListener(null);
    viewSetPassword = null;
  }
}
