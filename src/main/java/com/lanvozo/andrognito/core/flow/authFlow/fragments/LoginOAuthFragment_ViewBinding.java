/*
 * Binds LoginOAuthFragment to its inflated view. It sets mTos and attaches debounced click
 * listeners that call the fragment's three login handlers. The button views are kept so that
 * unbind can clear their listeners along with the fragment field. unbind may run once; a second
 * call throws IllegalStateException.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class LoginOAuthFragment_ViewBinding implements Unbinder {
  private LoginOAuthFragment target;

  private View viewLoginGoogle;

  private View viewLoginFacebook;

  private View viewLoginEmail;

  @UiThread
  public LoginOAuthFragment_ViewBinding(final LoginOAuthFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup is given a description of the field or method it serves.
    target.mTos = ViewFinder.findRequiredViewAsType(source, R.id.login_oauth_tos, "field 'mTos'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.button_login_google, "method 'onLoginGoogleClicked'");
    viewLoginGoogle = view;
    // The anonymous listener captures target, so it keeps the fragment reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onLoginGoogleClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.button_login_facebook, "method 'onLoginFacebookClicked'");
    viewLoginFacebook = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onLoginFacebookClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.button_login_email, "method 'onLoginEmailClicked'");
    viewLoginEmail = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onLoginEmailClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginOAuthFragment target = this.target;
    // target is nulled first, and that is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTos = null;

    // Removing the listeners drops the anonymous classes that still refer to the fragment.
    viewLoginGoogle.setOnClickListener(null);
    viewLoginGoogle = null;
    viewLoginFacebook.setOnClickListener(null);
    viewLoginFacebook = null;
    viewLoginEmail.setOnClickListener(null);
    viewLoginEmail = null;
  }
}
