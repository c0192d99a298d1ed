/*
 * Hosts the screen where a user draws an unlock pattern twice to register it. The fragment
 * inflates and binds its views and attaches a PatternSelectionListener that runs the
 * draw-and-confirm flow. It shares state with that listener through the package-private firstStep
 * and firstPattern fields. Once the listener sees a matching second draw, it calls completeSetup,
 * which stores the encoded pattern as the session code, or as the fallback code when the fragment
 * was built as a fingerprint alternate.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;
import com.google.firebase.auth.FirebaseAuth;

import app.core.AuthUserRecord;
import app.core.AuthFlowFragment;
import app.core.CustomSnackbar;
import app.core.KerningTextView;
import app.core.LockSettingsStore;
import app.core.PatternCodec;
import app.core.ResourceUtils;
import app.core.ToastUtils;

public class PatternSelectionFragment extends AuthFlowFragment {
    @BindView(R.id.main_content)
    CoordinatorLayout mMainContentView;
    @BindView(R.id.lock_pattern)
    LockPatternView mPatternLock;
    @BindView(R.id.pattern_info)
    KerningTextView mPatternInfo;
    /**
     * True until a pattern of acceptable length has been drawn once; the listener flips it to
     * false and never sets it back, so every later draw is treated as the confirmation.
     */
    boolean firstStep = true;
    /**
     * Encoded form of the first accepted pattern, set by the listener and compared against each
     * confirmation draw; it is also the value completeSetup saves.
     */
    String firstPattern;
    private boolean fingerprintAlternate;
    /**
     * Created during field initialization with a reference to this fragment, so the listener reads
     * and writes the fragment's bound views and step state directly.
     */
    private LockPatternView.PatternListener patternListener = new PatternSelectionListener(PatternSelectionFragment.this);

    public PatternSelectionFragment() {
    }


    /**
     * Stores the flag in the arguments bundle rather than a field, so the framework restores it
     * when the fragment is recreated and onViewCreated can read it back.
     */
    public static PatternSelectionFragment newInstance(boolean isAlternate) {
        PatternSelectionFragment fragment = new PatternSelectionFragment();
        Bundle args = new Bundle();
        args.putBoolean("fingerprint_alternate_selection", isAlternate);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pattern_selection, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPatternLock.setOnPatternListener(patternListener);
        //Configure view
        setupToolbar(true, true, null, null);
        // Without arguments the flag stays false and the pattern is saved as the session code.
        if (getArguments() != null) {
            fingerprintAlternate = getArguments().getBoolean("fingerprint_alternate_selection");
        }
        //Show an animated pattern
        mPatternLock.setPattern(LockPatternView.DisplayMode.Animate, PatternCodec.createPattern(3));
    }

    /**
     * Does nothing when no Firebase user is signed in; otherwise saves firstPattern, marks the
     * user record as registered with no pending message or account name, and shows a success
     * snackbar.
     */
    final void completeSetup() {
        //Verify firebase user exists
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            //Save pattern as either session code or fallback code
            if (fingerprintAlternate) {
                LockSettingsStore.getInstance().setFallbackCode(firstPattern);
            } else {
                LockSettingsStore.getInstance().setSessionCode(firstPattern);
            }
            //Update AuthUserRecord
            AuthUserRecord.getInstance().setRegistered(true);
            AuthUserRecord.getInstance().setRegistrationMessage(null);
            AuthUserRecord.getInstance().setAccountName((String) null);
            //Show success to user
            ToastUtils.showCustomSnackbar(mMainContentView, ResourceUtils.getString(R.string.registration_success), R.drawable.ic_sentiment_satisfied_black_24dp, ResourceUtils.getColor(R.color.whiteColor), -1, new CustomSnackbar.Listener() {
                @Override
                public void onDismissed(CustomSnackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    //Disable interaction once the message is dismissed
                    if (controller != null) {
                        controller.setEmailSignInEnabled(false);
                    }
                }
            });
        }
    }
}
