/*
 * Connects FingerprintUnlockBackportFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields and wires the fallback button to
 * onAlternateUnlockClicked. unbind reverses all of this, and each bind pairs with one unbind,
 * since a second unbind throws.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.DebouncedClickListener;
import app.core.KerningTextView;
import app.core.ProfileTextView;
import app.core.ViewFinder;

public class FingerprintUnlockBackportFragment_ViewBinding implements Unbinder {
    private FingerprintUnlockBackportFragment target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View alternateUnlockView;

    @UiThread
    public FingerprintUnlockBackportFragment_ViewBinding(final FingerprintUnlockBackportFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup passes a text naming the field or method it serves, which ViewFinder has on
        // hand when a view is missing or of the wrong type.
        target.mProfileImage = ViewFinder.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
        target.mProfileName = ViewFinder.findRequiredViewAsType(source, R.id.profile_name, "field 'mProfileName'", ProfileTextView.class);
        target.mProfileEmail = ViewFinder.findRequiredViewAsType(source, R.id.profile_email, "field 'mProfileEmail'", ProfileTextView.class);
        target.mFingerprintInfo = ViewFinder.findRequiredViewAsType(source, R.id.unlock_fingerprint_info, "field 'mFingerprintInfo'", KerningTextView.class);
        target.mFingerprintView = ViewFinder.findRequiredViewAsType(source, R.id.unlock_fingerprint_icon, "field 'mFingerprintView'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.use_fallback_unlock, "method 'onAlternateUnlockClicked'");
        alternateUnlockView = view;
        // Clicks go through DebouncedClickListener, so the fragment is called from
        // onDebouncedClick rather than directly from the raw click.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onAlternateUnlockClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FingerprintUnlockBackportFragment target = this.target;
        // target doubles as the bound flag: it is cleared first, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mProfileImage = null;
        target.mProfileName = null;
        target.mProfileEmail = null;
        target.mFingerprintInfo = null;
        target.mFingerprintView = null;
        alternateUnlockView.setOnClickListener(null);
        alternateUnlockView = null;
    }
}
