/*
 * Connects RegisterEmailFragment to its inflated layout. The constructor looks up each required
 * view by id with a type check, stores it in the fragment's fields, and attaches a debounced click
 * listener to the register button that calls onRegisterEmailClicked. unbind reverses this by
 * clearing the fields and the listener.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.EmailInputLayout;
import app.core.AccessCodeInputLayout;
import app.core.IconifiedEditText;
import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class RegisterEmailFragment_ViewBinding implements Unbinder {
    private RegisterEmailFragment target;

    @UiThread
    public RegisterEmailFragment_ViewBinding(RegisterEmailFragment target, View source) {
        this.target = target;

        target.mName = ViewFinder.findRequiredViewAsType(source, R.id.dialog_addusersfragment_25, "field 'mName'", AccessCodeInputLayout.class);
        target.mEmail = ViewFinder.findRequiredViewAsType(source, R.id.registerfragment_20, "field 'mEmail'", EmailInputLayout.class);
        target.mPassword = ViewFinder.findRequiredViewAsType(source, R.id.registerfragment_18, "field 'mPassword'", IconifiedEditText.class);
        target.mConfirmPassword = ViewFinder.findRequiredViewAsType(source, R.id.registerfragment_22, "field 'mConfirmPassword'", IconifiedEditText.class);
        target.mMainContentView = ViewFinder.findRequiredViewAsType(source, R.id.registerfragment_19, "field 'mMainContentView'", CoordinatorLayout.class);
        target.mPasswordRulesLayout = ViewFinder.findRequiredView(source, R.id.registerfragment_21, "field 'mPasswordRulesLayout'");
        // The button is kept only in this binding's view field, not on the fragment, so unbind can
        // remove its listener.
        view = ViewFinder.findRequiredView(source, R.id.registerfragment_17, "method 'onRegisterEmailClicked'");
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
        RegisterEmailFragment target = this.target;
        // target is set to null on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mEmail = null;
        target.mPassword = null;
        target.mConfirmPassword = null;
        target.mMainContentView = null;
        target.mPasswordRulesLayout = null;

        view.setOnClickListener(null);
        view = null;
    }

    private View view;
}
