/*
 * Connects RegisterOAuthFragment to its inflated layout. The constructor finds the terms text view
 * and the three register buttons, keeps the buttons, and sends each button's click to the matching
 * fragment method through DebouncedClickListener. unbind undoes this once by clearing the
 * listeners and references.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class RegisterOAuthFragment_ViewBinding implements Unbinder {
  private RegisterOAuthFragment target;

  private View btnGoogle;

  private View btnFacebook;

  private View btnEmail;

  @UiThread
  public RegisterOAuthFragment_ViewBinding(final RegisterOAuthFragment target, View source) {
    this.target = target;

    View view;
    // The description strings name the field or method that needs each view and are handed to
    // ViewFinder along with the id.
    target.mTos = ViewFinder.findRequiredViewAsType(source, R.id.mTos, "field 'mTos'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.mBtnGoogle, "method 'onRegisterGoogleClicked'");
    btnGoogle = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        // Runs from onDebouncedClick rather than a plain onClick, so clicks are filtered by
        // DebouncedClickListener before reaching the fragment.
        target.onRegisterGoogleClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mBtnFacebook, "method 'onRegisterFacebookClicked'");
    btnFacebook = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onRegisterFacebookClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mBtnEmail, "method 'onRegisterEmailClicked'");
    btnEmail = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onRegisterEmailClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterOAuthFragment target = this.target;
    // A second unbind throws, because target is cleared to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTos = null;

    // Listeners are removed so the buttons no longer hold anonymous classes that point at the
    // fragment.
    btnGoogle.setOnClickListener(null);
    btnGoogle = null;
    btnFacebook.setOnClickListener(null);
    btnFacebook = null;
    btnEmail.setOnClickListener(null);
    btnEmail = null;
  }
}
