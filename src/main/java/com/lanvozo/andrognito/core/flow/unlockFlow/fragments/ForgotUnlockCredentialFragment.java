/*
 * Runs the "forgot unlock credential" screen, which has a send panel and a verify panel. On view
 * creation it shows the verify panel if the stored code timestamp is still inside the validity
 * window, and the send panel otherwise. sendAccessCode creates a random code and hands the mail
 * details to the presenter; the presenter's onAccessCodeSent callback then saves the code, time
 * and lock type in AuthUserRecord and slides in the verify panel. verifyAccessCode compares the
 * typed text with the saved code inside a data listener. On success it clears the record and opens
 * the reset screen that matches the lock type.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import com.lanvozo.andrognito.R;

import app.core.AccessCodeInputLayout;
import app.core.AnalyticsTracker;
import app.core.AnimationUtils2;
import app.core.AuthUserRecord;
import app.core.BaseCalligraphyActivity;
import app.core.BaseUnlockFragment;
import app.core.CancelEvent;
import app.core.CustomSnackbar;
import app.core.DataListener;
import app.core.th;
import app.core.ParsedNode;
import app.core.MaterialDialog;
import app.core.NoticeHelper;
import app.core.PresenterBridge;
import app.core.PresenterView;
import app.core.ProgressView;
import app.core.ResourceBootstrap;
import app.core.ResourceUtils;
import app.core.UserSession;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

public class ForgotUnlockCredentialFragment extends BaseUnlockFragment implements PresenterView {

    // Constants
    private static String lockTypeKey = "lock_type";
    private static String fingerprintLockTypeKey = "fingerprint_lock_type";

    // Layout
    @BindView(R.id.send_access_code_layout)
    RelativeLayout mSendAccessCodeLayout;

    @BindView(R.id.verify_access_code_layout)
    RelativeLayout mVerifyAccessCodeLayout;

    @BindView(R.id.access_code)
    AccessCodeInputLayout mAccessCode;

    @BindView(R.id.parent_container_layout)
    CoordinatorLayout mMainContentView;
    private EditText accessCodeField;

    // Variables
    private ProgressView presenter;
    /**
     * Set by sendAccessCode and read by onAccessCodeSent, so a send must come before that
     * callback; otherwise a null code is stored.
     */
    private String generatedAccessCode;
    /**
     * Comes from the arguments and is matched against "password", "pattern" and "pin" when
     * choosing the reset screen; it is also saved as the last token type.
     */
    private String lockType;
    private boolean fingerprintLock;
    /**
     * Created by reset and dismissed by show; it stays null when reset ran without a host
     * activity.
     */
    private MaterialDialog progressDialog;

    /**
     * Passes both values through the arguments Bundle, which the framework keeps when it recreates
     * the fragment; onViewCreated reads them back.
     */
    public static ForgotUnlockCredentialFragment newInstance(String LockType, boolean fingerprintLock) {

        ForgotUnlockCredentialFragment fragment = new ForgotUnlockCredentialFragment();

        Bundle args = new Bundle();
        args.putString(lockTypeKey, LockType);
        args.putBoolean(fingerprintLockTypeKey, fingerprintLock);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_unlock_credential, container, false);
        ButterKnife.bind(this, view);

        // Created on each view inflation and detached in onDestroy.
        presenter = new PresenterBridge(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);

            setupToolbar(true, true, null, null);

            // Without arguments, lockType stays null and fingerprintLock false, so a successful
            // verify would open no reset screen.
            if (getArguments() != null) {
                lockType = getArguments().getString(lockTypeKey);
                fingerprintLock = getArguments().getBoolean(fingerprintLockTypeKey);
            }

            setupAccessCodeField();

            // A null time means no code is pending, so the send panel is shown.
            Long lastLoggedInTime = AuthUserRecord.getInstance().getLastLoginTime();

            if (lastLoggedInTime != null) {

                long currentTimeMillis = System.currentTimeMillis();
                long lastLoggedInMillis = lastLoggedInTime;

                // Gets a settings object from the class that ResourceBootstrap.resolve returns,
                // then reads a value from it by reflection. Each catch rethrows the wrapped cause
                // when there is one, such as the target's own exception inside an
                // InvocationTargetException, so the real error surfaces instead of the reflective
                // wrapper.
                Object codeSettings;
                try {
                    codeSettings = ((Class) ResourceBootstrap.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Integer codeValidityMinutes;
                try {
                    codeValidityMinutes = (Integer) ((Class) ResourceBootstrap.resolve(28, 4, '\u94c4'))
                            .getMethod("\u037a", null).invoke(codeSettings, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // The code stays valid until lastLoggedInMillis plus the validity in minutes. With
                // a 10-minute validity and a code saved at time T, the cutoff is T+600000 ms:
                // T+599999 shows the verify panel and T+600000 shows the send panel.
                if (currentTimeMillis < lastLoggedInMillis + TimeUnit.MINUTES.toMillis(codeValidityMinutes.intValue())) {
                    // Without animation, nothing hides the send panel here, because only the
                    // slide-out animation's end hides it.
                    showVerifyLayout(false);
                } else {
                    showSendLayout();
                }
            } else {
                showSendLayout();
            }

            if (getActivity() != null) {
                // Pan the window so the focused field stays visible above the keyboard
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }

            AnalyticsTracker.getInstance().trackForgotCredentialsOpened();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the access-code field to upper-case, single-line input capped at the configured code
     * length, so typed codes match the upper-cased generated ones.
     */
    private void setupAccessCodeField() {
        try {
            accessCodeField = mAccessCode.getEditText();

            // Capital letters input
            accessCodeField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

            Object codeSettings;
            try {
                codeSettings = ((Class) ResourceBootstrap.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null)
                        .invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Integer codeLength;
            try {
                codeLength = (Integer) ((Class) ResourceBootstrap.resolve(28, 4, '\u94c4'))
                        .getMethod("\u02cf\u0971", null).invoke(codeSettings, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // Assign max code length
            accessCodeField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});

            // Set Return Button Text
            accessCodeField.setImeOptions(EditorInfo.IME_ACTION_DONE);

            // Limit input to a single line
            accessCodeField.setMaxLines(1);
            accessCodeField.setSingleLine(true);

            accessCodeField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence pin, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence pin, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable pin) {

                    String accessCode = pin.toString();

                    // Upper-cases text the keyboard left in lower case, so "ab" becomes "AB".
                    // setText fires this watcher again, but the second pass finds the text already
                    // upper-case and stops, which prevents a loop.
                    if (!accessCode.equals(accessCode.toUpperCase())) {
                        accessCode = accessCode.toUpperCase();
                        accessCodeField.setText(accessCode);
                    }

                    // setText moves the cursor back to the start, so the cursor is put after the
                    // last character again to keep typing in order.
                    accessCodeField.setSelection(accessCodeField.getText().length());
                }
            });
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @OnClick(R.id.send_access_code_button)
    public void sendAccessCode() {
        try {
            Object codeSettings;
            try {
                codeSettings = ((Class) ResourceBootstrap.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null)
                        .invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Integer codeLength;
            try {
                codeLength = (Integer) ((Class) ResourceBootstrap.resolve(28, 4, '\u94c4'))
                        .getMethod("\u02cf\u0971", null).invoke(codeSettings, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // Builds the code from letters and digits with SecureRandom, at the configured length,
            // and upper-cases it to match the field's upper-case-only input.
            generatedAccessCode = RandomStringUtils.random(codeLength, 0, 0, true, true, null, new SecureRandom())
                    .toUpperCase();
            String userEmail = UserSession.getInstance().getEmail();

            String subject = ResourceUtils.getFormattedString(R.string.email_subject_forgot_password_access_code, generatedAccessCode);
            String description = ResourceUtils.getFormattedString(R.string.email_message_forgot_password_access_code, generatedAccessCode);

            // With no presenter, a code is generated but not sent, not stored and not tracked.
            if (presenter != null) {
                Object mailSettings;
                try {
                    mailSettings = ((Class) ResourceBootstrap.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String mailAccount;
                try {
                    mailAccount = (String) ((Class) ResourceBootstrap.resolve(28, 4, '\u94c4'))
                            .getMethod("\u0971\u0971", null).invoke(mailSettings, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Object senderSettings;
                try {
                    senderSettings = ((Class) ResourceBootstrap.resolve(28, 4, '\u94c4')).getMethod("\u02ce", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String mailSender;
                try {
                    mailSender = (String) ((Class) ResourceBootstrap.resolve(28, 4, '\u94c4'))
                            .getMethod("\u02bb", null).invoke(senderSettings, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The mail key is read from a different resolved class than the account and
                // sender.
                Object keyProvider;
                try {
                    keyProvider = ((Class) ResourceBootstrap.resolve(40, 3, '\u358b')).getMethod("\u02ca", null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String mailKey;
                try {
                    mailKey = (String) ((Class) ResourceBootstrap.resolve(40, 3, '\u358b'))
                            .getMethod("\u02cb", null).invoke(keyProvider, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // Passes the mail account, sender, recipient email, subject, body and key to the
                // presenter; the result comes back through onAccessCodeSent or onFinished.
                presenter.showDetails(mailAccount, mailSender,
                        userEmail, subject, description,
                        mailKey);

                AnalyticsTracker.getInstance().trackSendAccessCode();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @OnClick(R.id.verify_access_code_button)
    public void verifyAccessCode() {
        try {
            // The text is read when the button is pressed and captured by the listener, so edits
            // made before the data arrives are not compared.
            String code = accessCodeField.getText().toString();

            Object referenceProvider;
            try {
                referenceProvider = ((Class) ResourceBootstrap.resolve(32, 4, '\u6458')).getMethod("\u02cb", null)
                        .invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            th dataReference;
            try {
                dataReference = (th) ((Class) ResourceBootstrap.resolve(32, 4, '\u6458'))
                        .getMethod("\u0971\u0971", null).invoke(referenceProvider, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // If no reference is returned, the click does nothing: no message and no tracking.
            if (dataReference != null) {

                dataReference.addListener(new DataListener() {
                    @Override
                    public void onDataChange(ParsedNode dataState) {
                        try {
                            String firebaseAccessToken = AuthUserRecord.getInstance().getAccessToken();
                            Long lastLoginTime = AuthUserRecord.getInstance().getLastLoginTime();

                            // Compares against the code stored in AuthUserRecord, not against
                            // generatedAccessCode, so a code sent in an earlier session can still
                            // verify while it is inside its window.
                            if (StringUtils.equals(firebaseAccessToken, code)) {

                                long currentTimeMillis = System.currentTimeMillis();
                                long lastLoginMillis = lastLoginTime;

                                Object codeSettings;
                                try {
                                    codeSettings = ((Class) ResourceBootstrap.resolve(28, 4, '\u94c4'))
                                            .getMethod("\u02ce", null).invoke(null, null);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                Integer codeValidityMinutes;
                                try {
                                    codeValidityMinutes = (Integer) ((Class) ResourceBootstrap.resolve(28, 4, '\u94c4'))
                                            .getMethod("\u037a", null).invoke(codeSettings, null);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }

                                // Uses the same cutoff as onViewCreated: a correct code entered
                                // after the validity window falls through to the invalid-code
                                // path.
                                if (currentTimeMillis < lastLoginMillis + TimeUnit.MINUTES.toMillis(codeValidityMinutes.intValue())) {

                                    // Clears the token, time and type so the same code cannot be
                                    // verified twice.
                                    AuthUserRecord.getInstance().setAccessToken(null);
                                    AuthUserRecord.getInstance().setLastLoginTime(null);
                                    AuthUserRecord.getInstance().setLastTokenType(null);

                                    NoticeHelper.showCustomSnackbar(mMainContentView, ResourceUtils.getString(R.string.message_access_code_verified),
                                            R.drawable.ic_done_white_24dp, ResourceUtils.getColor(R.color.kingfisher), (int) Snackbar.LENGTH_SHORT,
                                            new CustomSnackbar.Listener() {
                                                @Override
                                                public void onDismissed(CustomSnackbar customSnackbar, int dismissType) {
                                                    super.onDismissed(customSnackbar, dismissType);

                                                    // Waits for the success snackbar to close before
                                                    // navigating. A null flowController or an unknown
                                                    // lock type leaves the user on this screen.
                                                    if (flowController != null) {
                                                        if (StringUtils.equals(lockType, "password")) {
                                                            flowController.showPasswordReset(fingerprintLock);
                                                        } else if (StringUtils.equals(lockType, "pattern")) {
                                                            flowController.showPatternReset(fingerprintLock);
                                                        } else if (StringUtils.equals(lockType, "pin")) {
                                                            flowController.showPinReset(fingerprintLock);
                                                        }
                                                    }
                                                }
                                            });
                                    AnalyticsTracker.getInstance().trackAccessCodeVerified(true);
                                    return;
                                }
                            }

                            // Reached on a wrong code or an expired window; the field is emptied
                            // for a new try and nothing stored is changed.
                            accessCodeField.setText("");

                            NoticeHelper.showCustomSnackbar(mMainContentView, ResourceUtils.getString(R.string.message_invalid_access_code),
                                    R.drawable.ic_info_grey600_24dp, ResourceUtils.getColor(R.color.red), Snackbar.LENGTH_LONG, null);

                            AnalyticsTracker.getInstance().trackAccessCodeVerified(false);
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }

                    @Override
                    public void onCancelled(CancelEvent databaseError) {
                        NoticeHelper.showCustomSnackbar(mMainContentView, ResourceUtils.getString(R.string.message_something_went_wrong),
                                R.drawable.ic_info_grey600_24dp, ResourceUtils.getColor(R.color.red), Snackbar.LENGTH_LONG, null);
                    }
                });
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onTimerFinished() {

    }

    /**
     * Saves the code together with the current time; that time starts the validity window checked
     * by onViewCreated and verifyAccessCode.
     */
    @Override
    public void onAccessCodeSent() {

        AuthUserRecord.getInstance().setAccessToken(generatedAccessCode);
        AuthUserRecord.getInstance().setLastLoginTime(System.currentTimeMillis());
        AuthUserRecord.getInstance().setLastTokenType(lockType);

        NoticeHelper.showCustomSnackbar(mMainContentView, ResourceUtils.getString(R.string.message_access_code_sent), R.drawable.ic_done_white_24dp,
                ResourceUtils.getColor(R.color.kingfisher), (int) Snackbar.LENGTH_SHORT,
                new CustomSnackbar.Listener() {
                    @Override
                    public void onShown(CustomSnackbar customSnackbar) {
                        super.onShown(customSnackbar);

                        // Switches to the verify panel, with animation, once the confirmation
                        // snackbar appears.
                        showVerifyLayout(true);
                    }
                });
    }

    @Override
    public void onFinished() {
        NoticeHelper.showCustomSnackbar(mMainContentView, ResourceUtils.getString(R.string.message_failed_sending_access_code), R.drawable.ic_info_grey600_24dp,
                ResourceUtils.getColor(R.color.red), Snackbar.LENGTH_LONG, null);
    }

    private void showSendLayout() {
        mVerifyAccessCodeLayout.setVisibility(View.GONE);
        mSendAccessCodeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the verify panel at once; the send panel is hidden only when its slide-out animation
     * ends.
     */
    private void showVerifyLayout(boolean animate) {
        Animation sendAnimation = AnimationUtils2.slideToLeft(2, 1000, 0);
        sendAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSendAccessCodeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation verifyAnimation = AnimationUtils2.slideFromRight(2, 1000, 0);

        mVerifyAccessCodeLayout.setVisibility(View.VISIBLE);

        if (animate) {
            mSendAccessCodeLayout.startAnimation(sendAnimation);
            mVerifyAccessCodeLayout.startAnimation(verifyAnimation);
        }
    }

    @Override
    public void reset() {
        if (getActivity() != null) {
            progressDialog = NoticeHelper.createDialog(getActivity(), ResourceUtils.getString(R.string.message_loading_dialog));
        }
    }

    @Override
    public void show() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers destruction before onCreateView created the presenter.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public BaseCalligraphyActivity getHostActivity() {
        // Throws ClassCastException if the host activity is not a BaseCalligraphyActivity, and
        // returns null when detached.
        return (BaseCalligraphyActivity) getActivity();
    }

    // Rethrows any throwable unchanged, including checked ones
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked throwables pass without
        // a throws clause. The RuntimeException return type lets callers write "throw
        // rethrow(...)" so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
