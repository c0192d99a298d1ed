/*
 * Binds the register and login views and routes their taps through DebouncedClickListener to
 * onRegisterClicked and onLoginClicked. Both views are kept in fields so that unbind can remove
 * their listeners. unbind then nulls the fragment fields and target, and a second unbind throws
 * IllegalStateException.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import app.core.DebouncedClickListener;
import app.core.KerningTextView;
import app.core.StyledButton;
import app.core.ViewFinder;

import com.lanvozo.andrognito.R;

public class FirstTimeSelectionFragment_ViewBinding implements Unbinder {
  private FirstTimeSelectionFragment target;
  private View registerView;
  private View loginView;

  @UiThread public FirstTimeSelectionFragment_ViewBinding(final FirstTimeSelectionFragment fragment, final View view) {
    super();
    this.target = fragment;
    // The single lookup serves both the field and the click handler. The message names both,
    // because the view is required for each.
    View v1 = ViewFinder.findRequiredView(view, R.id.register_email, "field \'mRegister\' and method \'onRegisterClicked\'");
    fragment.mRegister = ViewFinder.castView(v1, R.id.register_email, "field \'mRegister\'", StyledButton.class);
    this.registerView = v1;
    v1.setOnClickListener(new DebouncedClickListener() {
      @Override public void onDebouncedClick(final View v) {
        fragment.onRegisterClicked();
      }
    });
    // v1 is reused for the login view. The register view was already saved in registerView.
    v1 = ViewFinder.findRequiredView(view, R.id.login, "field \'mLogin\' and method \'onLoginClicked\'");
    fragment.mLogin = ViewFinder.castView(v1, R.id.login, "field \'mLogin\'", KerningTextView.class);
    this.loginView = v1;
    v1.setOnClickListener(new DebouncedClickListener() {
      @Override public void onDebouncedClick(final View v) {
        fragment.onLoginClicked();
      }
    });
  }

  public void unbind() {
    FirstTimeSelectionFragment boundTarget = this.target;
    if(boundTarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;
    boundTarget.mRegister = null;
    boundTarget.mLogin = null;
    // Removing the listeners stops the views from calling back into a fragment whose fields are
    // now null.
    this.registerView.setOnClickListener(null);
    this.registerView = null;
    this.loginView.setOnClickListener(null);
    this.loginView = null;
  }
}
