/*
 * Runs the email sign-up screen. It collects a name, an email, a password and a confirmation,
 * checks them one after another, and passes valid input to a RegisterPresenterImpl created in
 * onCreateView. The presenter answers through the overridden view callbacks, such as showProgress,
 * onRegisterResult, onRegisterFailed and showAuthError, which show dialogs and move the inherited
 * controller to later auth steps. Dialog buttons are wired to listener objects that each receive
 * this fragment and reach its private handlers through the static dispatch methods. onDestroy
 * detaches the presenter and removes the password watcher.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;

import app.core.AccessCodeInputLayout;
import app.core.AnalyticsTracker;
import app.core.AuthFlow;
import app.core.AuthUserRecord;
import app.core.BackupManager;
import app.core.BaseCalligraphyActivity;
import app.core.AuthFlowFragment;
import app.core.ClearFieldsListener;
import app.core.CancelRequestListener;
import app.core.ContinueListener;
import app.core.DialogAction;
import app.core.DialogHelper;
import app.core.EmailAddressValidator;
import app.core.EmailInputLayout;
import app.core.IconifiedEditText;
import app.core.MaterialDialog;
import app.core.NameValidator;
import app.core.NoticeHelper;
import app.core.RegisterEmailCallback;
import app.core.RegisterEmailErrorListener;
import app.core.RegisterEmailResultListener;
import app.core.RegisterEmailView;
import app.core.RegisterPresenter;
import app.core.RegisterPresenterImpl;
import app.core.ResourceBootstrap;
import app.core.ResourceUtils;
import app.core.RetryAuthListener;
import app.core.SaveConfirmListener;
import app.core.SelectionCallback;
import app.core.SkipWarningListener;
import app.core.StringEqualsMatcher;
import app.core.TextField;
import app.core.ValidatedField;
import app.core.ValidationResult;

/**
 * RegisterEmailFragment_ViewBinding fills the BindView fields when ButterKnife.bind runs in
 * onCreateView. The plain EditText and TextField fields are taken from those wrappers in
 * setupInputFields, so they stay null until onViewCreated has run.
 */
public class RegisterEmailFragment extends AuthFlowFragment implements RegisterEmailView {

    @BindView(R.id.registerfragment_20)
    EmailInputLayout mEmail;
    @BindView(R.id.registerfragment_19)
    CoordinatorLayout mMainContentView;

    private EditText emailEditText;
    @BindView(R.id.registerfragment_18)
    IconifiedEditText mPassword;
    private TextField passwordEditText;

    @BindView(R.id.registerfragment_21)
    View mPasswordRulesLayout;
    @BindView(R.id.registerfragment_22)
    IconifiedEditText mConfirmPassword;
    private TextField confirmPasswordEditText;

    @BindView(R.id.dialog_addusersfragment_25)
    AccessCodeInputLayout mName;
    private EditText nameEditText;

    /**
     * Replaced each time onCreateView runs, and the old instance is detached first so only one
     * presenter is attached to this view.
     */
    private RegisterPresenter presenter;
    /**
     * Holds only the latest dialog from showProgress, because each earlier one is dismissed before
     * it is replaced.
     */
    private MaterialDialog progressDialog;
    /**
     * Its isValid result is the third check in onRegisterEmailClicked, after name and email and
     * before the confirmation match.
     */
    private ValidatedField passwordRulesHelper;

    public static RegisterEmailFragment newInstance() {
        return new RegisterEmailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_91, container, false);
        ButterKnife.bind(this, view);
        // onCreateView can run more than once for one fragment instance, so the previous presenter
        // is detached before a new one replaces it.
        if (presenter != null) {
            presenter.detach();
        }
        presenter = new RegisterPresenterImpl(this);
        if (getActivity() != null) {
            // Pans the window instead of resizing it when the keyboard opens. This changes the
            // whole host activity's window, not only this fragment's views.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the ValidatedField is built, because passwordEditText is only assigned
        // inside setupInputFields.
        setupInputFields();
        setupToolbar(true, true, null, null);
        // The watcher added here is removed in onDestroy.
        passwordRulesHelper = new ValidatedField(mPasswordRulesLayout, passwordEditText);
        passwordRulesHelper.addTextWatcher();
    }

    private void setupInputFields() {

        // Relies on ButterKnife.bind in onCreateView having already filled the wrapper fields.
        nameEditText = mName.getEditText();
        emailEditText = mEmail.getEditText();
        passwordEditText = mPassword.getEditText();
        confirmPasswordEditText = mConfirmPassword.getEditText();
        /*NAME*/
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // The cap is read at runtime through readInputLimit. The LengthFilter cuts typed or pasted
        // text at that length instead of rejecting it.
        nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(readInputLimit("\u02cf"))});
        nameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nameEditText.setMaxLines(1);
        nameEditText.setSingleLine(true);
        /*EMAIL*/
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(readInputLimit("\u02bc"))});
        emailEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        emailEditText.setMaxLines(1);
        emailEditText.setSingleLine(true);
        /*PASSWORD*/
        passwordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(readInputLimit("\u02bd"))});
        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordEditText.setMaxLines(1);
        passwordEditText.setSingleLine(true);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        /*CONFIRM PASSWORD*/
        confirmPasswordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(readInputLimit("\u02bd"))});
        // Only the last field uses DONE. The first three use NEXT, so the keyboard walks through
        // the fields in order.
        confirmPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        confirmPasswordEditText.setMaxLines(1);
        confirmPasswordEditText.setSingleLine(true);
        confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    // Reads a length limit through reflection from the configuration object resolved at runtime.
    private static int readInputLimit(String getterName) {
        // Makes two reflective calls on the same runtime-loaded class. A static no-argument method
        // returns the config instance, and then the getter named by getterName is invoked on that
        // instance.
        try {
            Object config;
            try {
                config = ((Class) ResourceBootstrap.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
            } catch (Throwable e) {
                // Reflective failures arrive wrapped, so a non-null cause is rethrown instead of
                // the wrapper and callers see the underlying exception.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Integer limit;
            try {
                limit = (Integer) ((Class) ResourceBootstrap.loadClass(28, 4, '\u94c4')).getMethod(getterName, null).invoke(config, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Unboxing throws NullPointerException if the getter returned null.
            return limit;
        } catch (Throwable thrown) {
            // Lets checked exceptions escape undeclared, so a failure here propagates out of
            // setupInputFields and onViewCreated.
            throw sneakyThrow(thrown);
        }
    }


    /**
     * All three validators run first, but only the first failing check is reported, in the order
     * name, email, password rules, confirmation. Each failure shows its message and clears the
     * offending field. For example, if both name and email are bad, only the name is cleared and
     * the email message appears on the next click.
     */
    @OnClick(R.id.registerfragment_17)
    public void onRegisterEmailClicked() {
        String name = nameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();

        ValidationResult nameValidator = new NameValidator().validate(name);               /*NAME VALIDATOR*/
        ValidationResult emailValidator = new EmailAddressValidator().validate(email);      /*EMAIL VALIDATOR*/
        ValidationResult passwordValidator = new StringEqualsMatcher(password).validate(confirmPassword);/*PASSWORD VALIDATOR*/


        if (!nameValidator.getValidationResult()) {
            NoticeHelper.showCustomSnackbar(mMainContentView, nameValidator.getValidationMessage(),
                    R.drawable.error_cactus, ResourceUtils.getColor(R.color.color_accent), 0, null);
            nameEditText.setText("");
        } else if (!emailValidator.getValidationResult()) {
            NoticeHelper.showCustomSnackbar(mMainContentView, emailValidator.getValidationMessage(),
                    R.drawable.error_cactus, ResourceUtils.getColor(R.color.color_accent), 0, null);
            emailEditText.setText("");
        } else if (!passwordRulesHelper.isValid()) {
            NoticeHelper.showCustomActionSnackbar(mMainContentView, ResourceUtils.getString(R.string.invalid_password),
                    R.drawable.error_cactus, ResourceUtils.getColor(R.color.color_accent), ResourceUtils.getString(R.string.all_okay).toUpperCase(),
                    new ClearFieldsListener(this), Snackbar.LENGTH_INDEFINITE, null);

            passwordEditText.setText("");
            confirmPasswordEditText.setText("");

        } else if (!passwordValidator.getValidationResult()) {
            NoticeHelper.showCustomSnackbar(mMainContentView, passwordValidator.getValidationMessage(),
                    R.drawable.error_cactus, ResourceUtils.getColor(R.color.color_accent), 0, null);

            // Only the confirmation is cleared here, so the password that already passed the rules
            // check is kept.
            confirmPasswordEditText.setText("");

        } else if (presenter != null) {
            // Name, email and password are sent exactly as typed, with no trimming, and the
            // confirmation is not sent.
            presenter.register(name, email, password);
        }
    }

    private void showInfoDialog(View view) {
        // Shows a single-button dialog under the password-creation header, and does nothing while
        // the fragment has no activity.
        if (getActivity() != null) {
            new DialogHelper.DialogBuilder(getActivity())
                    .setTitleColor(ResourceUtils.getColor(R.color.color_accent))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.error_cactus))
                    .setTitle(R.string.create_password_header)
                    .setPositiveText(ResourceUtils.getString(R.string.dialog_saving_account_positive))
                    .show();
        }
    }


    @Override
    public void showProgress(boolean display) {
        // A false display still creates a dialog, this time with the completion message, rather
        // than only closing the current one.
        if (getActivity() != null) {
            // Each call dismisses the dialog made before and builds a new one, kept in
            // progressDialog, which is the one dismissProgress acts on.
            String message = (display ? ResourceUtils.getString(R.string.dialog_progress_message_init) :
                    ResourceUtils.getString(R.string.dialog_progress_message_done));

            dismissProgress();
            progressDialog = NoticeHelper.createDialog(getActivity(), message);
        }
    }

    @Override
    public void onRegisterResult(boolean forcePrompt) {
        // false means registration succeeded: success is tracked and the flow continues through a
        // backup-status check with a callback that holds this fragment. true closes progress,
        // switches the controller to the sign-up form and tracks a login success. If forcePrompt
        // is true but there is no controller, nothing happens and the progress dialog stays open.
        if (!forcePrompt) {
            AnalyticsTracker.getInstance().trackRegisterResult("success");
            BackupManager.checkBackupStatus(new RegisterEmailCallback(this));
        } else if (controller != null) {
            dismissProgress();
            controller.showSignUpForm();
            AnalyticsTracker.getInstance().trackLoginResult("success");
        }
    }

    /**
     * true shows a non-cancelable save-account dialog whose buttons lead to onSaveConfirmed or
     * showSkipWarning. false shows a single Continue dialog leading to onContinueConfirmed. The
     * controller block below runs either way, even when no dialog could be shown because the
     * activity is gone.
     */
    private void showPasswordPrompt(boolean password) {
        // Closes the progress dialog first so it is not left open behind the prompt.
        dismissProgress();
        if (password) {
            if (getActivity() != null) {
                new DialogHelper.DialogBuilder(getActivity())
                        .setCancelable(false)
                        .setTitleColor(ResourceUtils.getColor(R.color.color_md_white_1000))
                        .setIcon(ResourceUtils.getDrawable(R.drawable.authenticated))
                        .setTitle(ResourceUtils.getString(R.string.all_confirm))
                        .setMessage(ResourceUtils.getString(R.string.dialog_saving_account_message))
                        .setPositiveText(ResourceUtils.getString(R.string.all_finish))
                        .setNegativeText(ResourceUtils.getString(R.string.all_skip))
                        .setNegativeColor(ResourceUtils.getColor(R.color.color_md_blue_500))
                        .setPositiveListener(new SaveConfirmListener(this))
                        .setNegativeListener(new SkipWarningListener(this))
                        .show();
            }
        } else {
            if (getActivity() != null) {
                new DialogHelper.DialogBuilder(getActivity())
                        .setCancelable(false)
                        .setTitleColor(ResourceUtils.getColor(R.color.color_md_white_1000))
                        .setIcon(ResourceUtils.getDrawable(R.drawable.authenticated))
                        .setTitle(ResourceUtils.getString(R.string.all_confirm))
                        .setMessage(ResourceUtils.getString(R.string.dialog_fingerprint_message))
                        .setPositiveText(ResourceUtils.getString(R.string.continue_))
                        .setPositiveListener(new ContinueListener(this))
                        .show();
            }
        }

        if (controller != null) {
            AuthUserRecord.getInstance().setRegistrationMessage("method_password");
            // Reads the field at this moment, so the password entered for registration must still
            // be in it.
            AuthUserRecord.getInstance().setAccountName(passwordEditText.getText().toString());
            controller.setPassword(passwordEditText.getText().toString());
            controller.setEmail("method_password");
        }
    }

    /**
     * Marks the stored user verified before moving the controller to the phone form, then records
     * the migration start. onSkipConfirmed has the same effect.
     */
    private void onSaveConfirmed(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (controller != null) {
            AuthUserRecord.getInstance().setVerified(true);
            controller.showPhoneForm();
            AnalyticsTracker.getInstance().trackMigrationStart();
        }
    }

    /**
     * Closes the save prompt before opening a second non-cancelable warning. Its Finish button
     * goes to RegisterEmailResultListener and its Skip button to RegisterEmailErrorListener.
     */
    private void showSkipWarning(MaterialDialog materialDialog, DialogAction dialogAction) {
        materialDialog.dismiss();
        new DialogHelper.DialogBuilder(getActivity())
                .setCancelable(false)
                .setTitleColor(ResourceUtils.getColor(R.color.color_accent))
                .setIcon(ResourceUtils.getDrawable(R.drawable.error_cactus))
                .setTitle(ResourceUtils.getString(R.string.all_warning))
                .setMessage(ResourceUtils.getString(R.string.dialog_skipping_save_message))
                .setPositiveText(ResourceUtils.getString(R.string.all_finish))
                .setNegativeText(ResourceUtils.getString(R.string.all_skip))
                .setNegativeColor(ResourceUtils.getColor(R.color.color_md_blue_500))
                .setPositiveListener(new RegisterEmailResultListener(this))
                .setNegativeListener(new RegisterEmailErrorListener(this))
                .show();
    }

    private void onSkipConfirmed(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (controller != null) {
            AuthUserRecord.getInstance().setVerified(true);
            controller.showPhoneForm();
            AnalyticsTracker.getInstance().trackMigrationStart();
        }
    }


    /**
     * onSkipDeclined, onCancelRequested and onContinueConfirmed each only turn off phone sign-in
     * on the controller, and do nothing when no controller is set.
     */
    private void onSkipDeclined(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (controller != null) {
            controller.setPhoneSignInEnabled(false);

        }
    }

    private void onCancelRequested(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (controller != null) {
            controller.setPhoneSignInEnabled(false);
        }
    }

    @Override
    public void onRegisterFailed(SelectionCallback error) {
        if (getActivity() != null) {

            String errorTitle = ResourceUtils.getString(R.string.login_error);
            String errorMessage = ResourceUtils.getString(R.string.login_error_message);

            // The generic title and message are kept unless the error has a nonzero code, in which
            // case its own message appears under the tailored title. For example, a null error or
            // code 0 gives the generic pair.
            if (error != null) {
                if (error.getCode() != 0) {
                    errorTitle = ResourceUtils.getString(R.string.login_error_tailored);
                    errorMessage = error.getMessage();
                }
            }

            new DialogHelper.DialogBuilder(getActivity())
                    .setTitleColor(ResourceUtils.getColor(R.color.color_md_amber_500))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.dialog_skipping_fingerprint))
                    .setTitle(errorTitle)
                    .setMessage(errorMessage)
                    .setPositiveText(ResourceUtils.getString(R.string.all_exit))
                    .show();
        }
        // Tracked outside the activity check, so the failure is recorded even when no dialog can
        // be shown.
        AnalyticsTracker.getInstance().trackLoginResult("failed");
    }

    @Override
    public void onRegisterDone() {
        // Swaps the progress dialog for one that shows the completion message.
        showProgress(false);
    }

    @Override
    public void dismissProgress() {
        // Does nothing if no dialog has been created yet or it is already hidden. The reference is
        // kept after dismissal.
        if (progressDialog != null)
            if (progressDialog.isShowing())
                progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks into a destroyed fragment.
        if (presenter != null) {
            presenter.detach();
        }
        if (passwordRulesHelper != null) {
            passwordRulesHelper.removeTextWatcher();
        }
    }

    @Override
    public BaseCalligraphyActivity getRegisterHost() {
        // Returns null while detached, and throws ClassCastException if the host activity is of
        // another type.
        return ((BaseCalligraphyActivity) getActivity());
    }

    @Override
    public void showAuthError(String accountText, AuthFlow authKind) {
        if (getActivity() != null) {

            String authMessage;
            // With a provider, the detailed text is formatted with the provider id, the account
            // text, then the provider id again. Without one, a fixed message is used.
            if (authKind != null) {
                authMessage = ResourceUtils.getFormattedString(R.string.dialog_auth_error_message_detailed, authKind.getProviderId(), accountText, authKind.getProviderId());
            } else {
                authMessage = ResourceUtils.getString(R.string.dialog_auth_error_message_simple);
            }

            new DialogHelper.DialogBuilder(getActivity())
                    .setTitleColor(ResourceUtils.getColor(R.color.color_accent))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.error_cactus))
                    .setTitle(ResourceUtils.getString(R.string.dialog_auth_error_header))
                    .setMessage(authMessage)
                    .setPositiveText(ResourceUtils.getString(R.string.retry))
                    .setNeutralText(ResourceUtils.getString(R.string.cancel))
                    .setPositiveListener(new RetryAuthListener(this, accountText, authKind))
                    .setNeutralListener(new CancelRequestListener(this))
                    .show();
        }
    }

    private void retryAuth(String accountText, AuthFlow authKind, MaterialDialog dialog, DialogAction which) {
        presenter.linkAccount(accountText, authKind);

    }

    private void onContinueConfirmed(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (controller != null) {
            controller.setPhoneSignInEnabled(false);
        }
    }

    // Entry points used by the dialog and snackbar listener classes.
    public static void dispatchSkipDeclined(RegisterEmailFragment fragment, MaterialDialog materialDialog, DialogAction dialogAction) {
        fragment.onSkipDeclined(materialDialog, dialogAction);
    }

    /**
     * Each dispatch method forwards its arguments unchanged to the matching private handler.
     */
    public static void dispatchRetryAuth(RegisterEmailFragment fragment, String accountText, AuthFlow authKind, MaterialDialog dialog, DialogAction which) {
        fragment.retryAuth(accountText, authKind, dialog, which);
    }

    public static void dispatchSkipConfirmed(RegisterEmailFragment fragment, MaterialDialog materialDialog, DialogAction dialogAction) {
        fragment.onSkipConfirmed(materialDialog, dialogAction);
    }

    public static void dispatchPasswordPrompt(RegisterEmailFragment fragment, boolean password) {
        fragment.showPasswordPrompt(password);
    }

    public static void dispatchSaveConfirmed(RegisterEmailFragment fragment, MaterialDialog materialDialog, DialogAction dialogAction) {
        fragment.onSaveConfirmed(materialDialog, dialogAction);
    }

    public static void dispatchCancelRequested(RegisterEmailFragment fragment, MaterialDialog materialDialog, DialogAction dialogAction) {
        fragment.onCancelRequested(materialDialog, dialogAction);
    }

    public static void dispatchInfoDialog(RegisterEmailFragment fragment, View view) {
        fragment.showInfoDialog(view);
    }

    public static void dispatchSkipWarning(RegisterEmailFragment fragment, MaterialDialog materialDialog, DialogAction dialogAction) {
        fragment.showSkipWarning(materialDialog, dialogAction);
    }

    public static void dispatchContinueConfirmed(RegisterEmailFragment fragment, MaterialDialog materialDialog, DialogAction dialogAction) {
        fragment.onContinueConfirmed(materialDialog, dialogAction);
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type parameter is unchecked, so it never throws
        // ClassCastException and the original throwable propagates as is. The RuntimeException
        // return type lets callers write throw sneakyThrow(...) where a value would otherwise have
        // to be returned.
        throw (T) thrown;
    }
}
