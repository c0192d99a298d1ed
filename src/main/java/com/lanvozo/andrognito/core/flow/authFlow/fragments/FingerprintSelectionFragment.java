/*
 * Sets up fingerprint unlock, then lets the user pick an alternate lock from a dropdown. If
 * SyncFacade is running, the fragment enqueues fingerprintCallback and turns the indicator on
 * after 500 ms; otherwise it shows the error state and a not-recognized message at once. A
 * successful read leads, after a one-second pause, to the alternate-lock panel. An error shows its
 * message and puts the indicator back on after 1 s. Picking a lock stores it as the fallback token
 * for a signed-in user and asks the controller for that lock's setup screen. onDestroy stops
 * SyncFacade.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AnimationUtils2;
import app.core.AuthResultCallback2;
import app.core.BaseCalligraphyActivity;
import app.core.AuthFlowFragment;
import app.core.DropdownSpinner;
import app.core.FileEntry;
import app.core.FingerprintIndicator;
import app.core.KerningTextView;
import app.core.ResourceUtils;
import app.core.SyncFacade;
import app.core.LockSettingsStore;

import org.apache.commons.lang3.StringUtils;

public class FingerprintSelectionFragment extends AuthFlowFragment {

    /**
     * Shows that the finger was read, then after 1 s the prompt and panel for the alternate lock.
     */
    private AuthResultCallback2 fingerprintCallback = new AuthResultCallback2() {
        // Two steps one second apart: first a message with a slide-in, then showRetryPrompt swaps
        // the text and reveals the alternate-lock panel.
        @Override public void onSuccess(final int retryCount) {
            mFingerprintInfo.setText(ResourceUtils.getString(R.string.fingerprint_retry));
            mFingerprintInfo.startAnimation(AnimationUtils2.slideInSet(1.0F, 500, 0));
            new Handler().postDelayed(() -> showRetryPrompt(), 1000);
        }

        // Only the message text is shown here; the indicator holds ERROR for 1 s, then returns to
        // ON.
        @Override public void onErrorMessage(@NonNull final FileEntry state, final boolean isAndroidM,
                                @Nullable final CharSequence throwable, final int info,
                                final int throwable2) {
            mFingerprintInfo.setText(throwable);
            mFingerprintInfo.startAnimation(AnimationUtils2.slideInSet(1.0F, 500, 0));
            mFingerprintView.setState(FingerprintIndicator.IndicatorState.ERROR);
            new Handler().postDelayed(() -> showSuccessState(), 1000);
        }

        private void showRetryPrompt() {
            mFingerprintInfo.setText(ResourceUtils.getString(R.string.fingerprint_error));
            mFingerprintInfo.startAnimation(AnimationUtils2.slideInSet(1.0F, 500, 0));
            showAlternateLock();
        }

        private void showSuccessState() {
            mFingerprintView.setState(FingerprintIndicator.IndicatorState.ON);
        }
    };

    @BindView(R.id.fingerprint_status) FingerprintIndicator mFingerprintView;
    @BindView(R.id.fingerprint_text) KerningTextView mFingerprintInfo;
    @BindView(R.id.alternate_lock_spinner) DropdownSpinner mAlternateLockSpinner;
    @BindView(R.id.alternate_lock_layout) RelativeLayout mAlternateLockLayout;
    @BindView(R.id.fingerprint_layout) RelativeLayout mFingerprintLayout;
    /**
     * Read once in onViewCreated. It only decides whether a chosen lock is saved as the fallback
     * token.
     */
    private FirebaseUser user;

    public static FingerprintSelectionFragment newInstance() {
        return new FingerprintSelectionFragment();
    }

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                       final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_fingerprint_selection, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(true, true, null, null);
        // The not-running branch enqueues no callback, so only the error state and message appear,
        // with no animation.
        if (!SyncFacade.isRunning()) {
            mFingerprintView.setState(FingerprintIndicator.IndicatorState.ERROR);
            mFingerprintInfo.setText(ResourceUtils.getString(R.string.fingerprint_not_recognized));
        } else {
            // The callback is enqueued at once, while the indicator switches on after 500 ms.
            new Handler().postDelayed(() -> showFingerprintReady(), 500);
            SyncFacade.enqueue(fingerprintCallback);
        }
        user = FirebaseAuth.getInstance().getCurrentUser();
        final List<String> users = buildAlternateLockOptions();
        mAlternateLockSpinner.setItems(users);
        // The listener keeps the same list that was given to the spinner, so positions map to the
        // same labels.
        mAlternateLockSpinner.setOnItemSelectedListener((spinner, position, id, item) ->
                onAlternateLockSelected(users, spinner, position, id, item));
    }

    private void showFingerprintReady() {
        mFingerprintView.setState(FingerprintIndicator.IndicatorState.ON);
    }

    private void onAlternateLockSelected(final List usersList, final DropdownSpinner view,
                                         final int selectedIndex, final long selectedId,
                                         final Object item) {
        // Index 0 is the "choose" prompt added by buildAlternateLockOptions, so selecting it does
        // nothing.
        if (selectedIndex != 0) {
            final String s = matchLockType((String) usersList.get(selectedIndex));
            // The token is saved only for a signed-in user and a matched label. Navigation below
            // happens either way.
            if (user != null && s != null) {
                LockSettingsStore.getInstance().setFallbackToken(s);
            }
            // Puts the spinner back on the prompt before the next screen opens.
            mAlternateLockSpinner.setSelectedIndex(0);
            // A label with no matching lock type leaves s null and opens nothing. For example, if
            // a label reads "Pattern" and getLockTypes holds "pattern", s is "pattern" and
            // setGoogleSignInEnabled(true) opens PatternSelectionFragment.
            if (controller != null) {
                if (StringUtils.equals(s, "pin")) {
                    controller.setSignUpEnabled(true);
                } else if (StringUtils.equals(s, "pattern")) {
                    controller.setGoogleSignInEnabled(true);
                } else if (StringUtils.equals(s, "password")) {
                    controller.setAnonymousSignInEnabled(true);
                } else if (StringUtils.equals(s, "fingerprint")) {
                    controller.resetFlow();
                }
            }
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // SyncFacade is shut down on every destroy, including when it was never started in
        // onViewCreated.
        SyncFacade.shutdown();
        fingerprintCallback = null;
    }

    /**
     * The prompt goes in front of the array's labels, then the first entry equal to the password
     * label is removed. For example, labels [A, B, C] with B as the password label give [prompt,
     * A, C].
     */
    private List<String> buildAlternateLockOptions() {
        final List<String> data = new ArrayList<>();
        data.addAll(Arrays.asList(ResourceUtils.getStringArray(R.array.alternate_lock_list)));
        data.add(0, ResourceUtils.getString(R.string.choose_alternate_lock));
        data.remove(ResourceUtils.getString(R.string.password));
        return data;
    }

    /**
     * The panel becomes visible before either animation starts. The fingerprint layout is set to
     * GONE only when its 500 ms scale animation ends, while the panel slides in over 1000 ms.
     */
    final void showAlternateLock() {
        final Animation fadeOut = AnimationUtils2.createScaleFillAnimation(1, 0, 1, 0, 500, 0);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(final Animation animation) {
            }

            @Override public void onAnimationEnd(final Animation animation) {
                mFingerprintLayout.setVisibility(View.GONE);
            }

            @Override public void onAnimationRepeat(final Animation animation) {

            }
        });
        final Animation fadeUp = AnimationUtils2.slideFromRight(2.0F, 1000, 0);
        mAlternateLockLayout.setVisibility(View.VISIBLE);
        mFingerprintLayout.startAnimation(fadeOut);
        mAlternateLockLayout.startAnimation(fadeUp);
    }

    // Returns the known lock type that matches the label, ignoring case, or null.
    private String matchLockType(final String userValue) {
        // Returns getLockTypes' own spelling rather than the label, so the caller's exact equals
        // checks compare against the stored form.
        for (int i = 0; i < BaseCalligraphyActivity.getLockTypes().length; i++) {
            if (StringUtils.equalsIgnoreCase(userValue, BaseCalligraphyActivity.getLockTypes()[i])) {
                return BaseCalligraphyActivity.getLockTypes()[i];
            }
        }
        return null;
    }
}
