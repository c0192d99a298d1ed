/*
 * Hosts the screen where a user enters a PIN twice to register it. The fragment binds its views
 * and hands a PinSelectionListener to the PIN pad along with the indicator dots. It shares the
 * firstStep flag and firstPin string with that listener. When the listener sees two equal entries,
 * it calls completeSetup, which stores the PIN as the session code, or as the fallback code for a
 * fingerprint-alternate setup, then updates the user record and shows a success message.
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
import com.google.firebase.auth.FirebaseAuth;

import app.core.AuthUserRecord;
import app.core.AuthFlowFragment;
import app.core.CustomSnackbar;
import app.core.IndicatorDots;
import app.core.KerningTextView;
import app.core.LockSettingsStore;
import app.core.PinLockView;
import app.core.PinListener;
import app.core.ResourceUtils;
import app.core.ToastUtils;

public class PinSelectionFragment extends AuthFlowFragment {



    @BindView(R.id.indicator_dots)
    IndicatorDots mIndicatorDots;
    @BindView(R.id.pin_lock_view)
    PinLockView mPinLockView;
    @BindView(R.id.pin_info)
    KerningTextView mPinInfo;
    @BindView(R.id.main_content)
    CoordinatorLayout mMainContentView;

    /**
     * True until the first PIN is entered; the listener sets it to false and never back, so all
     * later entries are checked as confirmations.
     */
    boolean firstStep = true;
    /**
     * The first PIN exactly as entered, kept unencoded and used both for the comparison and as the
     * saved code.
     */
    String firstPin;
    private boolean fingerprintAlternate;
    /**
     * Holds a reference to this fragment so it can read and change the step state and the bound
     * views.
     */
    private PinListener pinListener = new PinSelectionListener(PinSelectionFragment.this);

    public PinSelectionFragment() {
    }


    /**
     * The flag travels in the arguments bundle so it survives recreation and can be read in
     * onViewCreated; when absent it defaults to false.
     */
    public static PinSelectionFragment newInstance(boolean isAlternate) {
        PinSelectionFragment fragment = new PinSelectionFragment();
        Bundle args = new Bundle();
        args.putBoolean("fingerprint_alternate_selection", isAlternate);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pin_selection, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Configure view
        setupToolbar(true, true, null, null);
        if (getArguments() != null) {
            fingerprintAlternate = getArguments().getBoolean("fingerprint_alternate_selection");
        }
        // The listener and dots are attached only here, after onCreateView has bound the views,
        // since both fields are null before binding.
        mPinLockView.setPinLockListener(pinListener);
        mPinLockView.setIndicatorDots(mIndicatorDots);
    }

    /**
     * Skipped entirely when no Firebase user is signed in. Otherwise the PIN is written to the
     * store, the user record is marked registered with its message and account name cleared, and a
     * snackbar is shown. Dismissing that snackbar disables email sign-in on the inherited
     * controller, if one is attached.
     */
    final void completeSetup() {
        //Verify firebase user exists
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            //Save pin as either session pin or fallback pin
            if (fingerprintAlternate) {
                LockSettingsStore.getInstance().setFallbackCode(firstPin);
            } else {
                LockSettingsStore.getInstance().setSessionCode(firstPin);
            }
            //Update AuthUserRecord
            AuthUserRecord.getInstance().setRegistered(true);
            AuthUserRecord.getInstance().setRegistrationMessage(null);
            AuthUserRecord.getInstance().setAccountName((String) null);
            //Show success to user
            ToastUtils.showCustomSnackbar(mMainContentView, ResourceUtils.getString(R.string.pin_registration_success), R.drawable.ic_sentiment_satisfied_black_24dp, ResourceUtils.getColor(R.color.whiteColor), -1, new CustomSnackbar.Listener() {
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
