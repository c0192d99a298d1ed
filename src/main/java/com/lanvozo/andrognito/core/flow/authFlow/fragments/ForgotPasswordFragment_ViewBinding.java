/*
 * Binds the email layout and the main content view, and wires the reset button to
 * onPasswordRequestClicked through a DebouncedClickListener whose onDebouncedClick calls the
 * fragment. unbind clears both fields, removes the click listener and drops the button reference.
 * It throws IllegalStateException if called twice.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DebouncedClickListener;
import app.core.EmailInputLayout;
import app.core.ViewFinder;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Kept so that unbind can remove the click listener; the fragment itself has no field for this
   * button.
   */
  private View passwordRequestView;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mEmail = ViewFinder.findRequiredViewAs(source, R.id.email_layout, "field 'mEmail'", EmailInputLayout.class);
    target.mMainContentView = ViewFinder.findRequiredViewAs(source, R.id.main_content_view, "field 'mMainContentView'", CoordinatorLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.password_request_reset, "method 'onPasswordRequestClicked'");
    passwordRequestView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View clickedView) {
        target.onPasswordRequestClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mMainContentView = null;

    // Removing the listener releases the anonymous class's hold on the fragment, which nulling
    // this.target alone would not do.
    passwordRequestView.setOnClickListener(null);
    passwordRequestView = null;
  }
}
