/*
 * Lets a signed-in user choose a password by typing it twice. onViewCreated sets up both fields as
 * masked single-line inputs capped at a length read reflectively, then attaches a ValidatedField
 * that watches the first field. onSelectClicked checks the rules validator first and the equality
 * of the two entries second. Only when both pass does it store the password in LockSettingsStore,
 * as fallback code or session code depending on the creation argument, and mark registration done.
 * The text watcher is removed in onDestroy.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.CoordinatorLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.core.AuthUserRecord;
import app.core.AuthFlowFragment;
import app.core.CustomSnackbar;
import app.core.DialogHelper;
import app.core.IconifiedEditText;
import app.core.LockSettingsStore;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.StringEqualsMatcher;
import app.core.TextField;
import app.core.ToastUtils;
import app.core.ValidatedField;
import app.core.ValidationResult;

public class PasswordSelectionFragment extends AuthFlowFragment {
    /**
     * Snackbars are anchored to this layout.
     */
    @BindView(R.id.register_layout_main)
    CoordinatorLayout mMainContentView;
    @BindView(R.id.register_layout_password_field)
    IconifiedEditText mPassword;
    @BindView(R.id.register_layout_confirm_password_field)
    IconifiedEditText mConfirmPassword;
    @BindView(R.id.register_layout_password_requirements)
    View mPasswordRulesLayout;
    /**
     * Inner edit fields of the two IconifiedEditText views, assigned in setupEditTexts; null until
     * onViewCreated runs.
     */
    private TextField passwordEdit;
    private TextField confirmEdit;
    /**
     * Watches passwordEdit; its isValid result decides whether a password passes the strength
     * check.
     */
    private ValidatedField rulesPresenter;
    /**
     * Read from the arguments in onViewCreated; stays false if there are none.
     */
    private boolean fingerprintAlternate;

    /**
     * The flag is kept in the arguments Bundle so that it survives when the fragment is recreated.
     */
    public static PasswordSelectionFragment newInstance(boolean fingerprintAlternate) {
        PasswordSelectionFragment fragment = new PasswordSelectionFragment();
        Bundle args = new Bundle();
        args.putBoolean("fingerprint_alternate_selection", fingerprintAlternate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_password_selection, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the ValidatedField is built, because that constructor receives
        // passwordEdit, which is null until this call assigns it.
        setupEditTexts();
        setupToolbar(true, true, null, null);
        if (getArguments() != null) {
            fingerprintAlternate = getArguments().getBoolean("fingerprint_alternate_selection");
        }
        rulesPresenter = new ValidatedField(mPasswordRulesLayout, passwordEdit);
        rulesPresenter.addTextWatcher();
        // Prevent view from gaining focus
        passwordEdit.clearFocus();
    }

    /**
     * Both fields get the same settings except the IME action: Next on the first field, Done on
     * the confirm field. The length cap comes from one getMaxPasswordLength call per field.
     */
    private void setupEditTexts() {
        passwordEdit = mPassword.getEditText();
        confirmEdit = mConfirmPassword.getEditText();
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxPasswordLength())});
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordEdit.setMaxLines(1);
        passwordEdit.setSingleLine(true);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Text class with password variation and the no-suggestions flag.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        confirmEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxPasswordLength())});
        confirmEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        confirmEdit.setMaxLines(1);
        confirmEdit.setSingleLine(true);
        confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    // The maximum length is read reflectively; failures are rethrown unchecked, unwrapped to their cause.
    private static int getMaxPasswordLength() {
        // Two reflective steps: a static no-argument method on the looked-up class returns an
        // object, then a method on that object returns the Integer length.
        try {
            Object rules;
            try {
                rules = ((Class<?>) ReflectionLoader.lookup(28, 4, '\u94c4')).getMethod("\u02ce").invoke(null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Integer maxLength;
            try {
                maxLength = (Integer) ((Class<?>) ReflectionLoader.lookup(28, 4, '\u94c4')).getMethod("\u02bd").invoke(rules);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Auto-unboxing throws NullPointerException for a null result, and the outer catch
            // rethrows it unchanged.
            return maxLength;
        } catch (Throwable thrown) {
            // rethrow never returns normally; its RuntimeException return type only lets this line
            // be written as a throw statement.
            throw rethrow(thrown);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so the unchecked cast lets any
     * Throwable, checked or not, leave without being declared or wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The strength check comes before the match check. For example, a weak password typed
     * identically twice still takes the first branch and clears both fields, while a strong
     * password with a mismatched confirmation clears only the confirm field.
     */
    @OnClick(R.id.register_layout_button_set_password)
    public void onSelectClicked() {
        String password = passwordEdit.getText().toString();
        String confirm = confirmEdit.getText().toString();
        StringEqualsMatcher passwordMatcher = new StringEqualsMatcher(password);
        ValidationResult matchResult = passwordMatcher.validate(confirm);
        if (!rulesPresenter.isValid()) {
            // Stays until dismissed; its help action calls showHelpDialog.
            ToastUtils.showCustomActionSnackbar(
                    mMainContentView,
                    ResourceUtils.getString(R.string.password_too_weak),
                    R.drawable.ic_snackbar_alert,
                    ResourceUtils.getColor(R.color.error_snackbar),
                    ResourceUtils.getString(R.string.action_help).toUpperCase(),
                    this::showHelpDialog,
                    BaseTransientBottomBar.LENGTH_INDEFINITE,
                    null);
            passwordEdit.setText("");
            confirmEdit.setText("");
        } else if (!matchResult.getValidationResult()) {
            // Check if passwords match
            ToastUtils.showCustomSnackbar(
                    mMainContentView,
                    matchResult.getValidationMessage(),
                    R.drawable.ic_snackbar_alert,
                    ResourceUtils.getColor(R.color.error_snackbar),
                    0, null);
            confirmEdit.setText("");
        } else {
            // With no signed-in user, a valid password is neither stored nor acknowledged.
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser != null) {
                // The creation flag decides which of the two code slots receives the password.
                if (fingerprintAlternate) {
                    LockSettingsStore.getInstance().setFallbackCode(password);
                } else {
                    LockSettingsStore.getInstance().setSessionCode(password);
                }
                // Everything is good, finish registration.
                AuthUserRecord.getInstance().setRegistered(true);
                // The registration message and account name are cleared along with setting
                // registered.
                AuthUserRecord.getInstance().setRegistrationMessage(null);
                AuthUserRecord.getInstance().setAccountName((String) null);
                // The controller change sits in the dismissal callback, so the next step waits
                // until this short snackbar closes.
                ToastUtils.showCustomSnackbar(
                        mMainContentView,
                        ResourceUtils.getString(R.string.password_set_done),
                        R.drawable.ic_snackbar_done,
                        ResourceUtils.getColor(R.color.snackbar_success),
                        BaseTransientBottomBar.LENGTH_SHORT,
                        new CustomSnackbar.Listener() {
                            @Override
                            public void onDismissed(CustomSnackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                                if (controller != null) {
                                    controller.setEmailSignInEnabled(false);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Takes a View so it fits the snackbar action callback; the dialog shows the password rules
     * with a single button.
     */
    public void showHelpDialog(View view) {
        if (getActivity() != null) {
            new DialogHelper.DialogBuilder(getActivity())
                    .setTitleColor(ResourceUtils.getColor(R.color.error_snackbar))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert))
                    .setMessageResource(R.string.password_rules_message)
                    .setNegativeButton(ResourceUtils.getString(R.string.action_got_it_label))
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onViewCreated created the validator.
        if (rulesPresenter != null) {
            rulesPresenter.removeTextWatcher();
        }
    }
}
