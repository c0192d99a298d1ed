/*
 * Binds LoginEmailFragment's email and password layouts, forgot-password text and content layout
 * as required, type-checked views, and attaches debounced click listeners: forgot_password calls
 * onForgotPasswordClicked and login calls onLoginClicked. The login button has no field, so only
 * its view is kept, for unbind. unbind clears the four fields and both listeners once; a second
 * call throws IllegalStateException.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.KerningTextView;
import app.core.EmailInputLayout;
import app.core.IconifiedEditText;
import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class LoginEmailFragment_ViewBinding implements Unbinder {
  private LoginEmailFragment target;

  /**
   * Both views are kept only so unbind can remove their listeners.
   */
  private View forgotPasswordView;

  private View loginView;

  @UiThread
  public LoginEmailFragment_ViewBinding(final LoginEmailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the inflated layout or the view has a different
    // type; the description string names the field in that error.
    target.mEmail = ViewFinder.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EmailInputLayout.class);
    target.mPassword = ViewFinder.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", IconifiedEditText.class);
    view = ViewFinder.findRequiredView(source, R.id.forgot_password, "field 'mForgotPassword' and method 'onForgotPasswordClicked'");
    target.mForgotPassword = ViewFinder
        .castView(view, R.id.forgot_password, "field 'mForgotPassword'", KerningTextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onForgotPasswordClicked();
      }
    });
    target.mMainContentView = ViewFinder
        .findRequiredViewAsType(source, R.id.main_content, "field 'mMainContentView'", CoordinatorLayout.class);
    // Found but not cast, because no fragment field holds the login button.
    view = ViewFinder.findRequiredView(source, R.id.login, "method 'onLoginClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onLoginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginEmailFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mPassword = null;
    target.mForgotPassword = null;
    target.mMainContentView = null;

    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
