/*
 * Unlocks the app with a password and counts failed tries. A ThreadPools worker verifies the
 * entered text against three stored values: lockKey, lockMessage and unlockHint. The main thread
 * then acts on the result, using which value matched and the patternMode, hapticEnabled, showHints
 * and fingerprintEnabled settings: it starts a session, finishes the activity, or records a
 * failure. Failures are counted in LockSettingsStore. Reaching maxAttempts stores a lockout start
 * time and starts the lock timer, which onResume also starts while fingerprintEnabled is set.
 * Settings are loaded on each resume and again when the timer ends.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvozo.andrognito.R;

import app.core.AndrognitoApplication;
import app.core.BaseTask;
import app.core.BaseUnlockFragment;
import app.core.CustomSnackbar;
import app.core.ErrorLogger;
import app.core.IconifiedEditText;
import app.core.KeyboardUtils;
import app.core.MathUtils;
import app.core.NoticeHelper;
import app.core.PasswordEditorActionListener;
import app.core.PasswordHasher;
import app.core.ProfileTextView;
import app.core.SizeFormatter;
import app.core.ResourceBootstrap;
import app.core.ResourceUtils;
import app.core.LockSettingsStore;
import app.core.ThreadPools;
import app.core.TaskPriority;
import app.core.TextField;
import app.core.SecurityPrefs;

public class PasswordUnlockFragment extends BaseUnlockFragment {

    @BindView(R.id.profile_image)     ImageView mProfileImage;
    @BindView(R.id.profile_name)     ProfileTextView mProfileName;
    @BindView(R.id.profile_email)    ProfileTextView mProfileEmail;
    @BindView(R.id.password)      IconifiedEditText mPassword;
    @BindView(R.id.main_content)  CoordinatorLayout mMainContentView;

    private TextField passwordEditText;

    /**
     * The flag is stored in the arguments, and onViewCreated reads it back into
     * alternateSelection.
     */
    public static PasswordUnlockFragment newInstance(boolean fingerprintAlternate) {
        PasswordUnlockFragment fragment = new PasswordUnlockFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fingerprint_alternate_selection", fingerprintAlternate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_password_unlock, container, false);
        // Binds the bound fields and both click handlers; they are usable only after this call.
        ButterKnife.bind(this, fragment);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPasswordField();
        MathUtils.ensureSignedIn(FirebaseAuth.getInstance().getCurrentUser());

        // storage and prefs must be assigned here, before onResume and the unlock handler use
        // them.
        storage=LockSettingsStore.getInstance();
        prefs=SecurityPrefs.getInstance();
        // These views are found in the activity's view hierarchy, not in this fragment's layout.
        timerLayout =
                (RelativeLayout) getActivity().findViewById(R.id.lockout_timer_layout);
        lockLayout =
                (RelativeLayout) getActivity().findViewById(R.id.content_lock_layout);
        timerText=
                (TextView) getActivity().findViewById(R.id.close_fab);

        if (getArguments() != null) {
            alternateSelection = getArguments().getBoolean("fingerprint_alternate_selection");
        }

        // alternateSelection has to be read from the arguments before setupToolbar uses it.
        setupToolbar(alternateSelection, true, null ,null);
        passwordEditText = mPassword.getEditText();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindHeader(mProfileImage, mProfileName, mProfileEmail);
        // Runs before fingerprintEnabled and lockKey are read below.
        loadSettings();

        if (fingerprintEnabled) {
            // If the stored timestamp is missing or can't be parsed, the current time is used and
            // written back, so the timer counts from now. Long.parseLong also throws
            // NumberFormatException when given null.
            long bootTime;
            try {
                bootTime= Long.parseLong(storage.getBootTimestamp());
            } catch (NumberFormatException e) {
                bootTime = System.currentTimeMillis();
                storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
            }
            startLockTimer(bootTime);
        }

        // A null lockKey shows the login error toast and opens the security screen.
        if (lockKey == null) {
            NoticeHelper.showToast(AndrognitoApplication.getAppContext() ,
                    ResourceUtils.getString(R.string.login_error_title),
                    Toast.LENGTH_LONG);

            SizeFormatter.openSecurityScreen(getActivity());
        }
    }

    private void setupPasswordField() {
        passwordEditText = mPassword.getEditText();

        // Uses the same reflectively read cap as the reset screen.
        passwordEditText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(readMaxLength())
        });
        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEditText.setMaxLines(1);
        passwordEditText.setSingleLine(true);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Keyboard actions go through PasswordEditorActionListener, which is built with this
        // fragment.
        passwordEditText.setOnEditorActionListener(new PasswordEditorActionListener(PasswordUnlockFragment.this));
    }

    // The maximum password length is looked up reflectively
    private static int readMaxLength() {
        // Same two-step reflective call as on the reset screen: first get an instance, then read
        // and unbox an Integer from it.
        try {
            Object instance;
            try {
                instance = ((Class<?>) ResourceBootstrap.resolve(28, 4, '\u94c4'))
                        .getMethod("\u02ce", (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                // The cause of the reflection wrapper is rethrown, so the invoked method's own
                // exception surfaces.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Integer length;
            try {
                length = (Integer) ((Class<?>) ResourceBootstrap.resolve(28, 4, '\u94c4'))
                        .getMethod("\u02bd", (Class<?>[]) null).invoke(instance, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return length;
        } catch (Throwable thrown) {
            // Rethrows without a declared checked exception; sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Handles only IME_ACTION_DONE: it runs the unlock, hides the keyboard and returns true to
     * consume the event. Every other action returns false and gets the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                onUnlockClicked();
                KeyboardUtils.hideKeyboard(getActivity());
                return true;
        }
        return false;
    }

    @OnClick(R.id.unlock_button)
    public void onUnlockClicked() {
        // The result changes views and fragment fields, so it is posted to the main looper.
        final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        // The text is read before the task is submitted, so the worker never touches the EditText.
        final String input = passwordEditText.getText().toString();

        // Empty input skips verification and shows password_incorrect without counting a failure.
        if (!TextUtils.isEmpty(input)) {
            ThreadPools.getInstance().getPool().submit(
                    new BaseTask(TaskPriority.DEFAULT) {
                        @Override
                        public void run() {
                            // All three values are verified on the worker, even when an earlier
                            // one already matched.
                            final boolean masterPasswordExists =
                                    PasswordHasher.verifyPassword(input, lockKey);
                            final boolean masterPatternExists =
                                    PasswordHasher.verifyPassword(input, lockMessage);
                            final boolean passwordHintExists =
                                    PasswordHasher.verifyPassword(input, unlockHint);

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The branches are tried in order and the first match wins.
                                    // With no signed-in user the result is dropped and no failure
                                    // is counted.
                                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                        // A lockKey match, with fingerprintEnabled off, stores "0"
                                        // as the failure count, sets the bearer flag to "false",
                                        // starts the session and clears the field. If
                                        // flowController is null, nothing happens and nothing is
                                        // counted.
                                        if ((masterPasswordExists) && !fingerprintEnabled) {
                                            if (flowController != null) {
                                                // Reset Failed Attempts
                                                storage.setClientUserAgent("0");

                                                prefs.setUserBearer("false");
                                                flowController.initSession();
                                                passwordEditText.setText("");
                                                try {
                                                    // The player is stopped and released only while it
                                                    // is playing. Any exception is logged so it doesn't
                                                    // escape the posted Runnable.
                                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                                        mediaPlayer.stop();
                                                        mediaPlayer.release();
                                                    }
                                                } catch (Exception e) {
                                                    ErrorLogger.log(e);
                                                }
                                            }
                                        } else if (patternMode && hapticEnabled && (passwordHintExists) && !fingerprintEnabled) {
                                            // Reached when patternMode and hapticEnabled are on
                                            // and the input matched unlockHint. It unlocks the
                                            // same way but sets the bearer flag to "true".
                                            if (flowController != null) {
                                                storage.setClientUserAgent("0");
                                                prefs.setUserBearer("true");
                                                flowController.initSession();
                                                passwordEditText.setText("");
                                                try {
                                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                                        mediaPlayer.stop();
                                                        mediaPlayer.release();
                                                    }
                                                } catch (Exception e) {
                                                    ErrorLogger.log(e);
                                                }
                                            }
                                        } else if (patternMode && showHints && (masterPatternExists) && !fingerprintEnabled) {
                                            // A lockMessage match with patternMode and showHints
                                            // on finishes the activity instead of unlocking, and
                                            // the failure count is left as it is.
                                            MathUtils.finishActivity(getActivity());
                                        } else {
                                            // Example: with maxAttempts 5 and failedCount 2, this
                                            // makes failedCount 3 and stores "3". att becomes 2,
                                            // so the snackbar reports 2 attempts left.
                                            failedCount += 1;
                                            storage.setClientUserAgent(String.valueOf(failedCount));

                                            int att = maxAttempts - failedCount;
                                            String nameSpace =
                                                    ResourceUtils.getQuantityString(R.plurals.attempts_left, att, att);

                                            String finalMessage =
                                                    ResourceUtils.getString(R.string.attempts_warning) +
                                                            " " + att + " " +
                                                            nameSpace + " " +
                                                            ResourceUtils.getString(R.string.attempts_left_suffix);

                                            // On the try that brings failedCount to maxAttempts
                                            // (the fifth of five, for example), the lockout branch
                                            // runs and no snackbar appears.
                                            if (failedCount < maxAttempts) {
                                                NoticeHelper.showCustomSnackbar(mMainContentView, finalMessage,
                                                        R.drawable.ic_snackbar_alert, ResourceUtils.getColor(R.color.error_snackbar),
                                                        Snackbar.LENGTH_SHORT, new CustomSnackbar.Listener() {
                                                            @Override
                                                            public void onShown(CustomSnackbar customSnackbar) {
                                                                super.onShown(customSnackbar);
                                                                // The field is cleared when the snackbar appears,
                                                                // not when the failure is recorded.
                                                                passwordEditText.setText("");
                                                            }
                                                        });
                                            } else {
                                                // Lockout sets the install id to "true", records the
                                                // current time as the lockout start and stores "0"
                                                // as the count. The timestamp is then read back and
                                                // parsed the same way onResume does before the timer
                                                // starts.
                                                storage.setInstallId("true");
                                                storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
                                                storage.setClientUserAgent("0");

                                                long tmpTime;
                                                try {
                                                    tmpTime = Long.parseLong(storage.getBootTimestamp());
                                                } catch (NumberFormatException e) {
                                                    tmpTime = System.currentTimeMillis();
                                                    storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
                                                }

                                                startLockTimer(tmpTime);
                                            }
                                            // Plays on every counted failure, including the one
                                            // that triggers the lockout.
                                            playUnlockSound();
                                        }
                                    }
                                }
                            });
                        }
                    }
            );
        } else {
            NoticeHelper.showCustomSnackbar(
                    mMainContentView,
                    ResourceUtils.getString(R.string.password_incorrect),
                    R.drawable.ic_snackbar_alert,
                    ResourceUtils.getColor(R.color.error_snackbar),
                    Snackbar.LENGTH_SHORT,
                    null
            );
        }
    }

    @OnClick(R.id.forgot_password_text)
    public void onForgotPasswordClicked() {
        if (flowController != null) {
            // Passes the credential type "password" and the alternateSelection flag to the flow
            // controller; nothing happens when there is no flow controller.
            flowController.showForgotCredential("password", alternateSelection);
        }
    }

    @Override
    public void onTimerFinished() {
        // Reloads settings when the lock timer ends, the same call onResume makes.
        loadSettings();
    }

    /**
     * Static bridge that lets outside code reach the private onEditorAction for a given fragment.
     */
    public static boolean dispatchEditorAction(PasswordUnlockFragment fragment, TextView v, int actionId, KeyEvent event) {
        return fragment.onEditorAction(v, actionId, event);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
