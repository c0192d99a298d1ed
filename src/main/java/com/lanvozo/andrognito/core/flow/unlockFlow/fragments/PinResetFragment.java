/*
 * Lets the user set a new PIN by entering it twice. The first entry is kept in passcode and
 * awaitingConfirmation flips to false. The second entry is compared with the first and then
 * checked on a pool thread against two values read from SecurityPrefs. Only a PIN that matches
 * neither is saved, through savePinAndNotify. fingerprintAlternate, read from the fragment
 * arguments, picks which LockSettingsStore slot receives the PIN, and dismissing the confirmation
 * snackbar starts a session.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.google.firebase.auth.FirebaseAuth;

import org.apache.commons.lang3.StringUtils;

import app.core.AnimationUtils2;
import app.core.BackgroundTask;
import app.core.BaseUnlockFragment;
import app.core.CustomSnackbar;
import app.core.KerningTextView;
import app.core.LockSettingsStore;
import app.core.PinIndicatorDots;
import app.core.PinLockListener;
import app.core.PinLockView;
import app.core.ProfileTextView;
import app.core.ResourceUtils;
import app.core.SecurityPrefs;
import app.core.TaskPriority;
import app.core.ThreadPools;
import app.core.ToastUtils;
import app.core.PasswordHasher;

public class PinResetFragment extends BaseUnlockFragment {

    @BindView(R.id.pin_indicator_dots) PinIndicatorDots mIndicatorDots;
    @BindView(R.id.pinLockResetLayout)CoordinatorLayout mMainContentView;
    @BindView(R.id.pin_unlock_info) KerningTextView mPinInfo;
    @BindView(R.id.pin_unlock_view) PinLockView mPinLockView;
    @BindView(R.id.profile_image) ImageView mProfileImage;
    @BindView(R.id.profile_name) ProfileTextView mProfileName;
    @BindView(R.id.profile_email) ProfileTextView mProfileEmail;
    /**
     * True means the next PIN entered is treated as the first entry.
     */
    boolean awaitingConfirmation = true;
    /**
     * The first entry as typed; it is compared with the second entry and saved as it is.
     */
    String passcode;
    private boolean fingerprintAlternate;
    Handler handler;

    /**
     * Create PinResetFragment instance
     */
    public static PinResetFragment newInstance(boolean fingerprintEnable) {
        PinResetFragment fragment = new PinResetFragment();
        Bundle args = new Bundle();
        args.putBoolean("fingerprint_alternate_selection", fingerprintEnable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflate view and bind widgets
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pin_reset, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Initialize pin lock widgets
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(true, true, null, null);
        if (getArguments() != null) {
            fingerprintAlternate = getArguments().getBoolean("fingerprint_alternate_selection");
        }
        // Main-looper handler that carries the background check result back to the UI thread.
        handler = new Handler(Looper.getMainLooper());
        mPinLockView.setPinLockListener(pinListener);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
    }

    @Override
    public void onResume() {
        super.onResume();
        bindHeader(mProfileImage, mProfileName, mProfileEmail);
    }

    /**
     * No timer is used on this screen, so its end needs no action.
     */
    @Override
    public void onTimerFinished() {
    }

    /**
     * Save pin and notify callback
     */
    final void savePinAndNotify() {
        // The PIN is saved only when ˏ() returns non-null; otherwise nothing is stored and no
        // feedback is shown.
        if (FirebaseAuth.getInstance().ˏ() != null) {
            if (fingerprintAlternate) {
                LockSettingsStore.getInstance().setFallbackCode(passcode);
            } else {
                LockSettingsStore.getInstance().setSessionCode(passcode);
            }
            // initSession runs only when the snackbar is dismissed, so the confirmation stays
            // visible before the flow moves on.
            ToastUtils.showCustomSnackbar(mMainContentView, ResourceUtils.getString(R.string.changed_passcode), R.drawable.ic_done_transparent_24dp, ResourceUtils.getColor(R.color.bg_application), 0, new CustomSnackbar.Listener(){
                @Override
                public void onDismissed(CustomSnackbar customSnackbar, int event) {
                    super.onDismissed(customSnackbar, event);
                    if (flowController != null) {
                        flowController.initSession();
                    }
                }
            });
        }
    }


    /**
     * Do pin change event
     */
    private PinLockListener pinListener = new PinLockListener() {
        @Override
        public void onPinEntered(String pin) {

            if (awaitingConfirmation) {
                passcode = pin;
                awaitingConfirmation = false;
                // Handler() with no looper binds to the calling thread's looper. After 500 ms the
                // entry is cleared and the user is asked to enter the PIN again.
                new Handler().postDelayed(() -> showPinRetryError(), 500);

            } else {
                // StringUtils.equals is null-safe, so a null passcode simply fails to match.
                if (StringUtils.equals(passcode, pin)) {

                    // Both values are read on the main thread before submit, and the task captures
                    // them as finals.
                    final String passFlag = SecurityPrefs.getInstance().getPasswordFlag();
                    final String statusCode = SecurityPrefs.getInstance().getStatusCode();


                    ThreadPools.getInstance().getPool().submit(new BackgroundTask(TaskPriority.DEFAULT) {
                        @Override
                        public void run() {
                            final boolean matchPass = PasswordHasher.verifyPassword(passcode, passFlag);
                            final boolean matchKey = PasswordHasher.verifyPassword(passcode, statusCode);
                            handler.post(() -> handleMatchResult(matchPass, matchKey));
                        }

                        private void handleMatchResult(boolean matchPass, boolean matchKey) {
                            // A PIN matching either stored value is rejected and the flow restarts
                            // from the first entry. Entering such a PIN twice resets
                            // awaitingConfirmation to true and shows the lockout warning. The new
                            // Handler() here binds to the main looper, because this method runs
                            // through handler.post.
                            if (matchPass || matchKey){
                                awaitingConfirmation = true;
                                new Handler().postDelayed(() -> showPinRejected(), 500);
                            } else{
                                savePinAndNotify();
                            }
                        }

                        private void showPinRejected() {
                            mPinLockView.clearPin();
                            mPinInfo.setText(ResourceUtils.getString(R.string.pin_lockout_warning));
                            mPinInfo.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
                        }
                    });
                } else {
                    // On a mismatch awaitingConfirmation stays false, so the next entry is
                    // compared with the same first PIN again rather than replacing it.
                    new Handler().postDelayed(() -> showPinMismatchError(), 500);
                }
            }
        }

        @Override
        public void onPinCleared() {
        }

        @Override
        public void onPinError(int i, String s) {

        }

        private void showPinMismatchError() {
            mPinLockView.clearPin();
            mPinInfo.setText(ResourceUtils.getString(R.string.pin_mismatch));
            mPinInfo.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
        }

        private void showPinRetryError() {
            mPinLockView.clearPin();
            mPinInfo.setText(ResourceUtils.getString(R.string.verify_pin));
            mPinInfo.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
        }
    };
}
