/*
 * Lets the user choose a new password. Two masked fields get a length cap that is read by
 * reflection, and a ValidatedField tracks the strength rules on the first field. When the reset
 * button runs onSelectClicked, the checks run in this order: strength, then whether the two
 * entries match, then whether the text verifies against either of two values held in
 * SecurityPrefs. Each failure shows an error snackbar and clears one or both fields. When all
 * checks pass and a user is signed in, the password is stored and a success snackbar is shown. The
 * flow controller starts a session when that snackbar is dismissed.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvozo.andrognito.R;

import app.core.BaseUnlockFragment;
import app.core.CustomSnackbar;
import app.core.DialogHelper;
import app.core.IconifiedEditText;
import app.core.NoticeHelper;
import app.core.PasswordHasher;
import app.core.PasswordResetClickListener;
import app.core.ProfileTextView;
import app.core.ResourceBootstrap;
import app.core.ResourceUtils;
import app.core.LockSettingsStore;
import app.core.StringEqualsMatcher;
import app.core.TextField;
import app.core.SecurityPrefs;
import app.core.ValidatedField;
import app.core.ValidationResult;

/**
 * Screen for setting a new password. After a signed-in check it saves the password through one of
 * two LockSettingsStore setters, chosen by the flag passed to newInstance.
 */
public class PasswordResetFragment extends BaseUnlockFragment {

    /**
     * These bound fields are filled by PasswordResetFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateView, and set back to null by its unbind.
     */
    @BindView(R.id.profile_image)     ImageView mProfileImage;
    @BindView(R.id.profile_name)     ProfileTextView mProfileName;
    @BindView(R.id.profile_email)    ProfileTextView mProfileEmail;
    @BindView(R.id.password)      IconifiedEditText mPassword;
    @BindView(R.id.confirm_password) IconifiedEditText mConfirmPassword;
    @BindView(R.id.main_content)  CoordinatorLayout mMainContentView;
    @BindView(R.id.password_rules_layout) View mPasswordRulesLayout;

    private TextField passwordEditText;
    private TextField confirmEditText;
    /**
     * Read from the arguments in onViewCreated. True sends the password to setFallbackCode, false
     * to setSessionCode, and it stays false when the fragment has no arguments.
     */
    private boolean fingerprintAlternate;
    /**
     * Built in onViewCreated around passwordEditText. Its isValid result gates submission, and its
     * text watcher is removed in onDestroy.
     */
    private ValidatedField passwordRules;

    /**
     * The flag goes into the fragment arguments rather than a field, so onViewCreated can read it
     * back even after the system recreates the fragment from its arguments.
     */
    public static PasswordResetFragment newInstance(boolean fingerprintAlternate) {
        PasswordResetFragment fragment = new PasswordResetFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fingerprint_alternate_selection", fingerprintAlternate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_password_reset, container, false);
        // Binds the @BindView fields and the reset button's click handler. Those fields are usable
        // only after this call.
        ButterKnife.bind(this, fragment);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the ValidatedField below is built, because it assigns passwordEditText.
        setupPasswordFields();
        setupToolbar(true, true, null ,null);

        if (getArguments() != null) {
            fingerprintAlternate = getArguments().getBoolean("fingerprint_alternate_selection");
        }

        passwordRules = new ValidatedField(mPasswordRulesLayout, passwordEditText);
        passwordRules.addTextWatcher();

        passwordEditText.clearFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the profile header is bound again each time the user comes back
        // to this screen.
        bindHeader(mProfileImage, mProfileName, mProfileEmail);
    }

    private void setupPasswordFields() {
        passwordEditText = mPassword.getEditText();
        confirmEditText = mConfirmPassword.getEditText();

        // Each field calls readMaxLength for its own copy of the cap. LengthFilter cuts typed or
        // pasted text that goes past it.
        passwordEditText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(readMaxLength())
        });
        // NEXT moves the keyboard action from this field to the confirmation field, which finishes
        // with DONE.
        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordEditText.setMaxLines(1);
        passwordEditText.setSingleLine(true);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The password variation masks the input, and NO_SUGGESTIONS keeps the keyboard from
        // offering or learning suggestions.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        confirmEditText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(readMaxLength())
        });
        confirmEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        confirmEditText.setMaxLines(1);
        confirmEditText.setSingleLine(true);
        confirmEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    // The maximum password length is looked up reflectively
    private static int readMaxLength() {
        // Resolves a class through ResourceBootstrap.resolve and calls one of its no-argument
        // methods on a null receiver to get an instance. It then calls a second no-argument method
        // on that instance and unboxes the Integer result. A null result would throw
        // NullPointerException on unboxing.
        try {
            Object instance;
            try {
                instance = ((Class<?>) ResourceBootstrap.resolve(28, 4, '\u94c4'))
                        .getMethod("\u02ce", (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                // Reflective calls wrap a thrown exception in InvocationTargetException, so the
                // cause is rethrown to surface the invoked method's own exception. Lookup errors
                // that have no cause are rethrown as they are.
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
            // sneakyThrow lets any Throwable, checked ones included, leave this method without a
            // throws clause. The throw keyword tells the compiler the method ends here.
            throw sneakyThrow(thrown);
        }
    }

    @OnClick(R.id.reset_password_button)
    public void onSelectClicked() {
        // Both fields are read on the UI thread. The three checks below run in a fixed order, and
        // the first one that fails returns.
        String password = passwordEditText.getText().toString();
        String confirmPassword = confirmEditText.getText().toString();

        final StringEqualsMatcher confirmPasswordValidation =
                new StringEqualsMatcher(password);

        final ValidationResult passwordValidationResult =
                confirmPasswordValidation.validate(confirmPassword);

        // Strength comes first. A weak password clears both fields and shows an indefinite
        // snackbar whose help action is handled by PasswordResetClickListener.
        if (!passwordRules.isValid()) {
            NoticeHelper.showCustomActionSnackbar(
                    mMainContentView,
                    ResourceUtils.getString(R.string.password_too_weak),
                    R.drawable.ic_snackbar_alert,
                    ResourceUtils.getColor(R.color.error_snackbar),
                    ResourceUtils.getString(R.string.action_help).toUpperCase(),
                    new PasswordResetClickListener(this),
                    Snackbar.LENGTH_INDEFINITE,
                    null);

            passwordEditText.setText("");
            confirmEditText.setText("");
            return;
        }

        // A mismatch keeps the first entry, clears only the confirmation field and shows the
        // matcher's own message.
        if (!passwordValidationResult.getValidationResult()) {
            NoticeHelper.showCustomSnackbar(mMainContentView, passwordValidationResult.getValidationMessage(),
                    R.drawable.ic_snackbar_alert, ResourceUtils.getColor(R.color.error_snackbar),
                    Snackbar.LENGTH_LONG, null);
            confirmEditText.setText("");
            return;
        }

        // The new password is checked against both stored values. Matching either one rejects it
        // with the pin_incorrect message and clears both fields.
        String persistedLockKey = SecurityPrefs.getInstance().getPasswordFlag();
        String persistedLockMessage = SecurityPrefs.getInstance().getStatusCode();

        boolean masterPasswordExists = PasswordHasher.verifyPassword(password, persistedLockKey);
        boolean unlockHintExists = PasswordHasher.verifyPassword(password, persistedLockMessage);

        if (masterPasswordExists || unlockHintExists) {
            NoticeHelper.showCustomSnackbar(mMainContentView, ResourceUtils.getString(R.string.pin_incorrect),
                    R.drawable.ic_snackbar_alert, ResourceUtils.getColor(R.color.error_snackbar),
                    Snackbar.LENGTH_LONG, null);
            passwordEditText.setText("");
            confirmEditText.setText("");
            return;
        }

        // When no Firebase user is signed in, nothing is saved and no message appears.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            if(fingerprintAlternate) {
                LockSettingsStore.getInstance().setFallbackCode(password);
            } else {
                LockSettingsStore.getInstance().setSessionCode(password);
            }

            // The session starts only once the success snackbar is dismissed, and only if
            // flowController is non-null at that moment.
            NoticeHelper.showCustomSnackbar(mMainContentView,
                    ResourceUtils.getString(R.string.password_reset_done),
                    R.drawable.ic_snackbar_done,
                    ResourceUtils.getColor(R.color.snackbar_success),
                    Snackbar.LENGTH_SHORT, new CustomSnackbar.Listener() {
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
     * The dialog needs an attached activity, so nothing is shown while getActivity returns null.
     */
    private void showInfoDialog(View view) {
        if (getActivity() != null) {
            final DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.
                    DialogBuilder(getActivity());

            dialogBuilder
                    .setTitleColor(ResourceUtils.getColor(R.color.error_snackbar))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert))
                    .setMessage(R.string.password_rules_message)
                    .setPositiveButton(ResourceUtils.getString(R.string.action_got_it_label))
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // passwordRules is still null if onViewCreated never ran, and this check keeps that case
        // from throwing.
        if (passwordRules != null) {
            passwordRules.removeTextWatcher();
        }
    }

    /**
     * Static bridge that lets code outside the class open the private rules dialog for a given
     * fragment.
     */
    public static void onInfoClicked(PasswordResetFragment fragment, View view) {
        fragment.showInfoDialog(view);
    }

    @Override
    public void onTimerFinished() {

    }

    /**
     * The cast to T is unchecked and erased, so the original throwable propagates unchanged and
     * callers need no throws clause. The RuntimeException return type only exists so callers can
     * write throw sneakyThrow(x).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
