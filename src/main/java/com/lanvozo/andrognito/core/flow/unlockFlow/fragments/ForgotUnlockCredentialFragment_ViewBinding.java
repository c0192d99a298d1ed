/*
 * Connects ForgotUnlockCredentialFragment to its layout: it looks up the four bound views by id
 * and stores them in the fragment's fields. It wires the send and verify buttons to sendAccessCode
 * and verifyAccessCode through DebouncedClickListener. unbind reverses all of this and may run
 * only once per binding.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.AccessCodeInputLayout;
import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class ForgotUnlockCredentialFragment_ViewBinding implements Unbinder {
    private ForgotUnlockCredentialFragment target;
    /**
     * Keeps the send button so unbind can remove its click listener.
     */
    private View view2131296766;
    /**
     * Keeps the verify button for the same reason.
     */
    private View view2131296871;

    @UiThread
    public ForgotUnlockCredentialFragment_ViewBinding(final ForgotUnlockCredentialFragment target, View source) {
        this.target = target;

        View view;
        target.mSendAccessCodeLayout = ViewFinder.findRequiredViewAsType(source, R.id.send_access_code_layout, "field 'mSendAccessCodeLayout'", RelativeLayout.class);
        target.mVerifyAccessCodeLayout = ViewFinder.findRequiredViewAsType(source, R.id.verify_access_code_layout, "field 'mVerifyAccessCodeLayout'", RelativeLayout.class);
        target.mAccessCode = ViewFinder.findRequiredViewAsType(source, R.id.access_code, "field 'mAccessCode'", AccessCodeInputLayout.class);
        target.mMainContentView = ViewFinder.findRequiredViewAsType(source, R.id.parent_container_layout, "field 'mMainContentView'", CoordinatorLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.send_access_code_button, "method 'sendAccessCode'");
        view2131296766 = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.sendAccessCode();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.verify_access_code_button, "method 'verifyAccessCode'");
        view2131296871 = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.verifyAccessCode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotUnlockCredentialFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSendAccessCodeLayout = null;
        target.mVerifyAccessCodeLayout = null;
        target.mAccessCode = null;
        target.mMainContentView = null;
        // Removing the listeners drops their references to the fragment held in target.
        view2131296766.setOnClickListener(null);
        view2131296766 = null;
        view2131296871.setOnClickListener(null);
        view2131296871 = null;
    }
}
