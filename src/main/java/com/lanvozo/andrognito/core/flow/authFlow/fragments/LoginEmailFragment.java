/*
 * Email and password sign-in screen that checks input locally and hands it to a
 * LoginEmailPresenter, which answers through the LoginEmailView callbacks. In link mode, set by
 * the "link_email_provider" argument, the controller's pending credential goes to linkWithEmail
 * instead of loginWithEmail, and the controller's getPhoneNumber value prefills the email field.
 * On a non-email auth success, BackupManager's backup status picks one of two dialogs whose
 * buttons move the flow on through the controller, and "method_password" is recorded. Field length
 * caps come from a class loaded through ReflectionLoader in onActivityCreated.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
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
import com.google.firebase.auth.AuthCredential;

import app.core.TextField;
import app.core.BackupManager;
import app.core.AnalyticsTracker;
import app.core.KerningTextView;
import app.core.EmailInputLayout;
import app.core.SelectionCallback;
import app.core.AlertDialogBuilder;
import app.core.EmailAddressValidator;
import app.core.ReflectionLoader;
import app.core.IconifiedEditText;
import app.core.ActivityTransitions;
import app.core.ValidationResult;
import app.core.DialogHelper;
import app.core.ResourceUtils;
import app.core.AuthFlowFragment;
import app.core.LoginEmailPresenter;
import app.core.LoginEmailPresenterImpl;
import app.core.LoginEmailView;
import app.core.AuthUserRecord;
import app.core.Response2;
import app.core.ToastUtils;

public class LoginEmailFragment extends AuthFlowFragment implements LoginEmailView {

    @BindView(R.id.forgot_password)
    KerningTextView mForgotPassword;
    @BindView(R.id.main_content)
    CoordinatorLayout mMainContentView;
    @BindView(R.id.email)
    EmailInputLayout mEmail;

    @BindView(R.id.password)
    IconifiedEditText mPassword;

    /**
     * Inner EditTexts of the bound layouts, set in initPasswordFields; onLoginClicked reads them,
     * so it relies on onActivityCreated having run.
     */
    private EditText emailEditText;

    private TextField passwordEditText;

    private LoginEmailPresenter presenter;

    /**
     * Holds the last dialog from showProgressDialog; dismissProgressDialog does nothing while it
     * is null.
     */
    private AlertDialogBuilder progressDialog;

    private boolean isLinkEmail;

    /**
     * Taken from controller.getPhoneNumber(); shown in the link-mode snackbar and copied into the
     * email field.
     */
    private String prefilledEmail;

    /**
     * Taken from the controller when the view is created and passed to linkWithEmail in link mode.
     */
    private AuthCredential pendingCredential;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_email, container, false);
        ButterKnife.bind(this, view);
        // The fragment is the presenter's view; onDestroy detaches it.
        presenter = new LoginEmailPresenterImpl(this);
        if (getArguments() != null) {
            isLinkEmail = getArguments().getBoolean("link_email_provider");
        }
        if (controller != null) {
            pendingCredential = controller.getCredential();
            prefilledEmail = controller.getPhoneNumber();
        }
        if (isLinkEmail) {
            // Uses mMainContentView, which ButterKnife.bind filled above, so it must come after
            // the bind call.
            ToastUtils.showCustomSnackbar(mMainContentView, ResourceUtils.getFormattedString(R.string.email_prefilled_message, prefilledEmail), R.drawable.ic_snackbar_alert, ResourceUtils.getColor(R.color.snackbar_success), 0, null);
        }
        if (getActivity() != null) {
            // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
            // layout.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return view;
    }

    public static LoginEmailFragment newInstance() {
        return new LoginEmailFragment();
    }

    /**
     * newInstance sets no arguments, so isLinkEmail stays false there.
     */
    public static LoginEmailFragment newLinkEmailInstance(boolean isLinkEmail) {
        LoginEmailFragment LoginEmailFragment = new LoginEmailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("link_email_provider", isLinkEmail);
        LoginEmailFragment.setArguments(bundle);
        return LoginEmailFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupToolbar(true, true, null, null);
        // Runs here because it needs the views bound in onCreateView and the prefilledEmail read
        // there.
        initPasswordFields();
    }

    /**
     * Every exception from the reflective calls reaches the outer catch and leaves through rethrow
     * unchanged and unchecked, so onActivityCreated needs no throws clause.
     */
    private void initPasswordFields() {
        try {
            emailEditText = mEmail.getEditText();
            passwordEditText = mPassword.getEditText();
            if (prefilledEmail != null) {
                emailEditText.setText(prefilledEmail);
            }
            emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // The length limits are read from a reflectively loaded class
            Object emailLimits;
            try {
                // A static no-argument method on the loaded class returns a limits object. When a
                // cause exists it is thrown in place of the caught exception, so the method's own
                // exception escapes rather than the reflection wrapper.
                emailLimits = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", (Class[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Integer maxEmailLength;
            try {
                // A second no-argument method on that object gives the email cap. The cast fails
                // on a non-Integer result, and a null result makes the unboxing for LengthFilter
                // throw.
                maxEmailLength = (Integer) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02bc", (Class[]) null).invoke(emailLimits, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            emailEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEmailLength)});
            emailEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            emailEditText.setMaxLines(1);
            emailEditText.setSingleLine(true);
            Object passwordLimits;
            try {
                // The static method is called again instead of reusing emailLimits; a different
                // method on its result gives the password cap.
                passwordLimits = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", (Class[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Integer maxPasswordLength;
            try {
                maxPasswordLength = (Integer) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02bd", (Class[]) null).invoke(passwordLimits, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            passwordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxPasswordLength)});
            passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            passwordEditText.setMaxLines(1);
            passwordEditText.setSingleLine(true);
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // NO_SUGGESTIONS keeps the keyboard from offering typed words as suggestions.
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The email is checked first; a failure shows the validator's message and clears only the
     * email field. An empty password clears only the password field. linkWithEmail is used only
     * when the flag is set and a controller exists; otherwise loginWithEmail is used. Nothing is
     * sent while presenter is null.
     */
    @OnClick(R.id.login)
    public void onLoginClicked() {
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        EmailAddressValidator emailValidator = new EmailAddressValidator();
        ValidationResult validationResult = emailValidator.validate(email);
        if (!validationResult.getValidationResult()) {
            ToastUtils.showCustomSnackbar(mMainContentView, validationResult.getValidationMessage(), R.drawable.ic_snackbar_alert, ResourceUtils.getColor(R.color.error_snackbar), 0, null);
            emailEditText.setText("");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showCustomSnackbar(mMainContentView, ResourceUtils.getString(R.string.fill_all_fields), R.drawable.ic_snackbar_alert, ResourceUtils.getColor(R.color.error_snackbar), 0, null);
            passwordEditText.setText("");
            return;
        }
        if (presenter != null) {
            if (controller != null && isLinkEmail) {
                presenter.linkWithEmail(email, password, pendingCredential);
            } else {
                presenter.loginWithEmail(email, password);
            }
        }
    }

    @OnClick(R.id.forgot_password)
    public void onForgotPasswordClicked() {
        // Only calls controller.showLoading(); the typed email is not read here.
        if (controller != null) {
            controller.showLoading();
        }
    }

    /**
     * Example: isEmail true shows the provider_google string and false shows provider_facebook,
     * the value showRegisterProgress passes. No dialog is made while detached.
     */
    @Override
    public void showProgressDialog(boolean isEmail) {
        if (getActivity() != null) {
            String message;
            if (isEmail) {
                message = ResourceUtils.getString(R.string.provider_google);
            } else {
                message = ResourceUtils.getString(R.string.provider_facebook);
            }
            progressDialog = ToastUtils.createDialog(getActivity(), message);
        }
    }

    /**
     * The email branch dismisses the dialog and calls controller.showSignUpForm() with no null
     * check, so it needs a controller. The other branch passes the boolean from
     * BackupManager.checkBackupStatus's callback to showPasswordMethodDialog.
     */
    @Override
    public void onAuthSuccess(boolean isEmail) {
        if (isEmail) {
            dismissProgressDialog();
            controller.showSignUpForm();
            AnalyticsTracker.getInstance().trackLoginResult("success");
        } else {
            AnalyticsTracker.getInstance().trackRegisterResult("success");
            BackupManager.checkBackupStatus(aBoolean -> showPasswordMethodDialog(aBoolean));
        }

    }


    /**
     * With a backup, the positive button leads to showUnlinkWarning and the negative one to
     * onLinkConfirmed. Without a backup, a single close button leads to onProceedConfirmed.
     * Neither dialog is cancelable, so the flow goes on only through its buttons.
     */
    private void showPasswordMethodDialog(boolean isBackupAvailable) {
        dismissProgressDialog();
        if (isBackupAvailable) {
            if (getActivity() != null) {
                new DialogHelper.DialogBuilder(getActivity())
                        .cancelable(false)
                        .headerColor(ResourceUtils.getColor(R.color.warning_header))
                        .icon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_done))
                        .title(ResourceUtils.getString(R.string.login_failed_title))
                        .content(ResourceUtils.getString(R.string.login_no_account))
                        .positiveText(ResourceUtils.getString(R.string.action_try_again))
                        .negativeText(ResourceUtils.getString(R.string.action_cancel_caps))
                        .actionColor(ResourceUtils.getColor(R.color.grey_text))
                        .onPositive((dialog, response) -> showUnlinkWarning(dialog, response))
                        .onNegative((dialog, response) -> onLinkConfirmed(dialog, response))
                        .show();
            }
        } else {
            if (getActivity() != null) {
                new DialogHelper.DialogBuilder(getActivity())
                        .cancelable(false)
                        .headerColor(ResourceUtils.getColor(R.color.warning_header))
                        .icon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_done))
                        .title(ResourceUtils.getString(R.string.login_failed_title))
                        .content(ResourceUtils.getString(R.string.login_wrong_password))
                        .positiveText(ResourceUtils.getString(R.string.action_close))
                        .onPositive((dialog, response) -> onProceedConfirmed(dialog, response))
                        .show();
            }
        }
        // Runs in both cases; the record's registration message is the value LockSelectionFragment
        // falls back to when it drops the password lock.
        if (controller != null) {
            AuthUserRecord.getInstance().setRegistrationMessage("method_password");
            controller.setEmail("method_password");
        }
    }

    /**
     * Marks the record registered, opens the phone form and tracks the start of migration.
     */
    private void onLinkConfirmed(final AlertDialogBuilder dialog, Response2 response) {
        if (controller != null) {
            AuthUserRecord.getInstance().setRegistered(true);
            controller.showPhoneForm();
            AnalyticsTracker.getInstance().trackMigrationStart();
        }
    }

    /**
     * Same steps as onLinkConfirmed.
     */
    private void onProceedConfirmed(final AlertDialogBuilder dialog, Response2 response) {
        if (controller != null) {
            AuthUserRecord.getInstance().setRegistered(true);
            controller.showPhoneForm();
            AnalyticsTracker.getInstance().trackMigrationStart();
        }
    }


    /**
     * Dismisses the first dialog before opening a non-cancelable network-error dialog; both of its
     * buttons end in controller.setPhoneSignInEnabled(false).
     */
    public void showUnlinkWarning(AlertDialogBuilder dialog1, Response2 response) {
        dialog1.dismiss();
        new DialogHelper.DialogBuilder(getActivity())
                .cancelable(false)
                .headerColor(ResourceUtils.getColor(R.color.error_snackbar))
                .icon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert))
                .title(ResourceUtils.getString(R.string.network_error_title))
                .content(ResourceUtils.getString(R.string.network_error_message))
                .positiveText(ResourceUtils.getString(R.string.action_try_again))
                .negativeText(ResourceUtils.getString(R.string.action_cancel_caps))
                .actionColor(ResourceUtils.getColor(R.color.grey_text))
                .onPositive((dialog, action) -> onProceedCancelled(dialog, action))
                .onNegative((dialog, action) -> onCancelConfirmed(dialog, action))
                .show();
    }


    public void onCancelConfirmed(AlertDialogBuilder dialog, Response2 response) {
        if (controller != null) {
            controller.setPhoneSignInEnabled(false);
        }
    }

    private void onProceedCancelled(AlertDialogBuilder dialog, Response2 response) {
        if (controller != null) {
            controller.setPhoneSignInEnabled(false);
        }
    }

    /**
     * Generic strings are the default; a non-null error with a non-zero code switches to
     * auth_error_title and the error's own message. Example: code 0 keeps login_error_title. The
     * failure is tracked even when no dialog can be shown.
     */
    @Override
    public void onAuthError(SelectionCallback error) {
        String title = ResourceUtils.getString(R.string.login_error_title);
        String message = ResourceUtils.getString(R.string.auth_error_message);
        if (error != null && error.getCode() != 0) {
            title = ResourceUtils.getString(R.string.auth_error_title);
            message = error.getMessage();
        }
        if (getActivity() != null) {
            new DialogHelper.DialogBuilder(getActivity())
                    .headerColor(ResourceUtils.getColor(R.color.dialog_header))
                    .icon(ResourceUtils.getDrawable(R.drawable.ic_dialog_error))
                    .title(title)
                    .content(message)
                    .positiveText(ResourceUtils.getString(R.string.action_retry_label))
                    .show();
        }
        AnalyticsTracker.getInstance().trackLoginResult("failed");
    }

    @Override
    public void showRegisterProgress() {
        showProgressDialog(false);
    }

    @Override
    public void dismissProgressDialog() {
        // Only a showing dialog is dismissed.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detach();
        }
    }

    /**
     * Throws ClassCastException when the host does not implement ActivityTransitions and returns
     * null while detached.
     */
    @Override
    public ActivityTransitions getHostActivity() {
        return (ActivityTransitions) getActivity();
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts any Throwable
     * without a throws clause. Erasure makes the cast do nothing at run time, and the original
     * exception is thrown as is. The return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
