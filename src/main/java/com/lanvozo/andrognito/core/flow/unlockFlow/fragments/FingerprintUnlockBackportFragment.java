/*
 * Shows a fingerprint unlock screen with the user's profile header and a status text line, and
 * leaves the actual fingerprint wait to SyncFacade. Each onResume rebinds the header, reloads
 * settings and probes the hardware. It then either writes a failure message or enqueues a
 * BackportAuthCallback that holds the flow controller. That callback starts the session on
 * success, switches to the fallback unlock screen on lockout, and shows the error text otherwise.
 * onDestroy shuts SyncFacade down and clears the fragment's flowController field.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.os.Build;
import android.os.Bundle;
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
import app.core.SyncFacade;
import app.core.KerningTextView;
import app.core.LockSettingsStore;
import app.core.ProfileTextView;
import app.core.ResourceUtils;
import app.core.SecurityPrefs;
import app.core.MathUtils;
import app.core.ToastUtils;
import app.core.UnlockFragmentListener;

import org.apache.commons.lang3.StringUtils;

public class FingerprintUnlockBackportFragment extends BaseUnlockFragment {
    /**
     * The fields below are filled by FingerprintUnlockBackportFragment_ViewBinding when
     * ButterKnife.bind runs in onCreateView, and its unbind sets them back to null.
     */
    @BindView(R.id.profile_image)
    ImageView mProfileImage;
    @BindView(R.id.profile_name)
    ProfileTextView mProfileName;
    @BindView(R.id.profile_email)
    ProfileTextView mProfileEmail;
    @BindView(R.id.unlock_fingerprint_info)
    KerningTextView mFingerprintInfo;
    /**
     * This is a plain ImageView that is only tinted in onResume; it has no error state to show.
     */
    @BindView(R.id.unlock_fingerprint_icon)
    ImageView mFingerprintView;

    public FingerprintUnlockBackportFragment() {
    }

    public static FingerprintUnlockBackportFragment newInstance() {
        return new FingerprintUnlockBackportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_unlock_fingerprint_backport, container, false);
        // Binding happens before the view is returned, so the fields and the fallback click
        // handler already exist by onViewCreated and onResume.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(false, true, null, null);
        MathUtils.setAccount(FirebaseAuth.getInstance().ˏ());
        // storage and prefs are set here because onViewCreated runs before onResume, where
        // loadSettings relies on them.
        storage = LockSettingsStore.getInstance();
        prefs = SecurityPrefs.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindHeader(mProfileImage, mProfileName, mProfileEmail);
        loadSettings();

        checkHardware();

        mFingerprintView.setColorFilter(ResourceUtils.getColor(R.color.colorPrimary));

        // The checks run in order. If isReady is false, the no-fingerprints message is shown;
        // otherwise, if isRunning is false, the init-failure message is shown. A callback is
        // enqueued only when both pass.
        if (!SyncFacade.isReady()) {
            mFingerprintInfo.setText(ResourceUtils.getString(R.string.fingerprint_error_no_fingerprints_registered));
        } else if (!SyncFacade.isRunning()) {
            mFingerprintInfo.setText(ResourceUtils.getString(R.string.unlock_fingerprint_init_fail));
        } else {
            // The callback takes the flowController held at this moment, and it reads the info
            // view out of the WeakReference in its constructor.
            BackportAuthCallback callback = new BackportAuthCallback(flowController, new WeakReference<>(mFingerprintInfo));
            SyncFacade.enqueue(callback);
        }
    }

    @Override
    public void onTimerFinished() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops SyncFacade and clears flowController; a callback already built keeps the reference
        // it took in onResume.
        SyncFacade.shutdown();
        flowController = null;
    }

    @OnClick(R.id.use_fallback_unlock)
    public void onAlternateUnlockClicked() {

        BaseUnlockFragment fragment;
        // The stored token picks the fallback screen. "pin" gives PinUnlockFragment and "pattern"
        // gives PatternUnlockFragment. Anything else gives PasswordUnlockFragment, and that
        // includes null, because StringUtils.equals is null-safe. For example, a token of
        // "password" or no token at all both end on the password screen.
        final String fallback = LockSettingsStore.getInstance().getFallbackToken();

        if (StringUtils.equals(fallback, "pin")) {
            fragment = PinUnlockFragment.newInstance(true);
        } else if (StringUtils.equals(fallback, "pattern")) {
            fragment = PatternUnlockFragment.newInstance(true);
        } else {
            fragment = PasswordUnlockFragment.newInstance(true);
        }

        // Nothing happens while the fragment is detached; otherwise the host is cast to
        // AuthGateActivity to swap in the fallback screen.
        if (getActivity() != null)
            ((AuthGateActivity) getActivity()).replaceFragment(fragment, true, true);
    }

    /**
     * On API 23 (M) and above only, builds a MarshmallowReprintModule with a listener that
     * forwards its messages and throwables to ErrorHandler, then calls isHardwarePresent. Any
     * exception is logged and swallowed so onResume goes on to the SyncFacade checks.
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
     * Receives the SyncFacade result for one resume. It is an inner class so it can reach
     * getActivity and onAlternateUnlockClicked on the fragment.
     */
    class BackportAuthCallback implements AuthResultCallback2 {

        private UnlockFragmentListener cancellationSignal;
        private TextView infoView;

        public BackportAuthCallback(UnlockFragmentListener cancellation, WeakReference<TextView> text) {
            cancellationSignal = cancellation;
            infoView = text.get();
        }

        /**
         * initSession runs at most once per callback, because the listener is cleared after use; a
         * repeated success report does nothing.
         */
        @Override
        public void onSuccess(int failureReason) {
            if (cancellationSignal != null) {
                cancellationSignal.initSession();
                cancellationSignal = null;
            }
        }

        @Override
        public void onErrorMessage(FileEntry result, boolean proceed, CharSequence displayText, int imageId, int color) {

            // Lockout shows a short toast and then takes the same path as the fallback button.
            // Other results show displayText with a slide-in animation, but only if the info view
            // was present when the callback was built.
            if (result == FileEntry.LOCKED_OUT) {
                ToastUtils.showAlertToast(getActivity(), ResourceUtils.getString(R.string.reached_max_retries), Toast.LENGTH_SHORT);

                onAlternateUnlockClicked();

            } else {
                if (infoView != null) {
                    infoView.setText(displayText);
                    infoView.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
                }
            }

        }
    }
}
