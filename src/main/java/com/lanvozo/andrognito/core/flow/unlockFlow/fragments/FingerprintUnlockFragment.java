/*
 * Runs the fingerprint unlock screen with a FingerprintIndicator icon, leaving the fingerprint
 * wait to SyncFacade. Each onResume rebinds the profile header, reloads settings, probes the
 * hardware and turns the icon ON. It then either shows the ERROR state with a message, or enqueues
 * an AuthCallback holding the flow controller and both views. The callback starts the session on
 * success and switches to the fallback unlock screen on lockout. On any other error it shows the
 * message and holds the icon at ERROR for one second. The fallback screen can be placed in either
 * AuthGateActivity or VaultUnlockActivity.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;
import com.github.ajalt.reprint.module.marshmallow.MarshmallowReprintModule;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.WeakReference;

import app.core.AnimationUtils2;
import app.core.AuthGateActivity;
import app.core.AuthResultCallback2;
import app.core.BaseUnlockFragment;
import app.core.ErrorHandler;
import app.core.FileEntry;
import app.core.FingerprintIndicator;
import app.core.SyncFacade;
import app.core.KerningTextView;
import app.core.LockSettingsStore;
import app.core.ProfileTextView;
import app.core.ResourceUtils;
import app.core.SecurityPrefs;
import app.core.MathUtils;
import app.core.ToastUtils;
import app.core.UnlockFragmentListener;
import app.core.VaultUnlockActivity;

import org.apache.commons.lang3.StringUtils;

public class FingerprintUnlockFragment extends BaseUnlockFragment {

    @BindView(R.id.profile_image)
    ImageView mProfileImage;
    @BindView(R.id.profile_name)
    ProfileTextView mProfileName;
    @BindView(R.id.profile_email)
    ProfileTextView mProfileEmail;
    @BindView(R.id.unlock_fingerprint_info)
    KerningTextView mFingerprintInfo;
    /**
     * Unlike the backport screen, this view is a FingerprintIndicator whose ON or ERROR state is
     * set below.
     */
    @BindView(R.id.unlock_fingerprint_icon)
    FingerprintIndicator mFingerprintView;

    public FingerprintUnlockFragment() {
    }

    public static FingerprintUnlockFragment newInstance() {
        return new FingerprintUnlockFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_unlock_fingerprint, container, false);
        // Binding happens before the view is returned, so the fields and the fallback click
        // handler exist by onViewCreated and onResume.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(false, true, null, null);
        MathUtils.setAccount(FirebaseAuth.getInstance().ˏ());
        storage = LockSettingsStore.getInstance();
        // storage and prefs are set here because onViewCreated runs before onResume, where
        // loadSettings relies on them.
        prefs = SecurityPrefs.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindHeader(mProfileImage, mProfileName, mProfileEmail);
        loadSettings();

        checkHardware();

        // The icon is set ON first so each resume starts from a known state; either failure branch
        // then overrides it with ERROR.
        mFingerprintView.setState(FingerprintIndicator.IndicatorState.ON);

        // isReady is checked before isRunning, so a device with no fingerprints gets that message
        // even if SyncFacade is also not running.
        if (!SyncFacade.isReady()) {
            mFingerprintView.setState(FingerprintIndicator.IndicatorState.ERROR);
            mFingerprintInfo.setText(ResourceUtils.getString(R.string.fingerprint_error_no_fingerprints_registered));
        } else if (!SyncFacade.isRunning()) {
            mFingerprintView.setState(FingerprintIndicator.IndicatorState.ERROR);
            mFingerprintInfo.setText(ResourceUtils.getString(R.string.unlock_fingerprint_init_fail));
        } else {
            // set the icon back to its "on" state after a short delay
            new Handler().postDelayed(this::resetIcon, 500);

            // AuthCallback reads both views out of their WeakReferences when it is built, so later
            // results act on the views present at this resume.
            AuthCallback callback = new AuthCallback(flowController, new WeakReference<>(mFingerprintInfo), new WeakReference<>(mFingerprintView));
            SyncFacade.enqueue(callback);
        }
    }

    /**
     * Public so it can serve as the method reference posted from onResume; it sets the icon to ON
     * whatever state it is in.
     */
    public void resetIcon() {
        mFingerprintView.setState(FingerprintIndicator.IndicatorState.ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops SyncFacade and clears flowController; an AuthCallback already built keeps the
        // reference it took in onResume.
        SyncFacade.shutdown();
        flowController = null;
    }

    @Override
    public void onTimerFinished() {

    }

    @OnClick(R.id.use_fallback_unlock)
    public void onAlternateUnlockClicked() {

        BaseUnlockFragment fragment;
        // "pin" maps to PinUnlockFragment and "pattern" to PatternUnlockFragment; any other token
        // maps to PasswordUnlockFragment, null included, since StringUtils.equals is null-safe.
        // For example, "password" or a missing token both end on the password screen.
        final String fallback = LockSettingsStore.getInstance().getFallbackToken();

        if (StringUtils.equals(fallback, "pin")) {
            fragment = PinUnlockFragment.newInstance(true);
        } else if (StringUtils.equals(fallback, "pattern")) {
            fragment = PatternUnlockFragment.newInstance(true);
        } else {
            fragment = PasswordUnlockFragment.newInstance(true);
        }

        if (getActivity() != null) {
            // Only the two known host types get the replacement; with any other host activity, or
            // none, the screen stays as it is.
            if (getActivity() instanceof AuthGateActivity) {
                ((AuthGateActivity) getActivity()).replaceFragment(fragment, true, true);
            } else if (getActivity() instanceof VaultUnlockActivity) {
                ((VaultUnlockActivity) getActivity()).replaceFragment(fragment, true, true);
            }
        }
    }

    /**
     * On API 23 (M) and above only, builds a MarshmallowReprintModule with a listener that
     * forwards its messages and throwables to ErrorHandler, then calls isHardwarePresent. Any
     * exception is logged and swallowed so onResume still reaches the SyncFacade checks.
     */
    private void checkHardware() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new MarshmallowReprintModule(getActivity(), new SyncFacade.MessageListener() {
                    @Override
                    public void log(String message) {
                        ErrorHandler.log(message);
                    }

                    @Override
                    public void log(Throwable throwable, String message) {
                        ErrorHandler.log(message);
                        ErrorHandler.log(throwable);
                    }
                }).isHardwarePresent();
            }
        } catch (Exception e) {
            ErrorHandler.log(e);
        }
    }

    /**
     * An inner class tied to the fragment instance, so lockout handling can reach getActivity and
     * onAlternateUnlockClicked.
     */
    public class AuthCallback implements AuthResultCallback2 {

        private UnlockFragmentListener cancellationSignal;
        private TextView infoView;
        private FingerprintIndicator iconView;

        public AuthCallback(UnlockFragmentListener cancellation, WeakReference<TextView> text, WeakReference<FingerprintIndicator> icon) {
            cancellationSignal = cancellation;
            infoView = text.get();
            iconView = icon.get();
        }

        @Override
        public void onSuccess(int failureReason) {
            // initSession runs at most once per callback, because the listener is cleared after
            // use.
            if (cancellationSignal != null) {
                cancellationSignal.initSession();
                cancellationSignal = null;
            }
        }

        @Override
        public void onErrorMessage(FileEntry result, boolean proceed, CharSequence displayText, int imageId, int color) {
            // Lockout goes to the fallback screen the same way the button does. For other results,
            // the message and icon are updated only when both views were present at construction,
            // so one missing view skips the whole update.
            if (result == FileEntry.LOCKED_OUT) {
                ToastUtils.showAlertToast(getActivity(), ResourceUtils.getString(R.string.reached_max_retries), Toast.LENGTH_SHORT);

                onAlternateUnlockClicked();
            } else if (infoView != null && iconView != null) {

                infoView.setText(displayText);
                infoView.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));

                // The icon stays at ERROR for 1000 ms before resetIcon sets it back to ON. This
                // Handler uses the looper of the thread that calls onErrorMessage.
                iconView.setState(FingerprintIndicator.IndicatorState.ERROR);
                new Handler().postDelayed(this::resetIcon, 1000);
            }
        }

        /**
         * Acts on the icon captured in the constructor, so the delayed post needs no view lookup.
         */
        public void resetIcon() {
            iconView.setState(FingerprintIndicator.IndicatorState.ON);
        }
    }
}
