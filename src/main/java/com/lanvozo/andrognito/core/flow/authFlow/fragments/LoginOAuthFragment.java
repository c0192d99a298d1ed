/*
 * A sign-in screen with Google, Facebook and email buttons. It creates a LoginOAuthPresenter and
 * receives results from it through the CredentialCallback methods. The progress dialog built in
 * showProgress is kept in a field so that dismissProgress can close it when a result arrives. On a
 * failed auth result, BackupManager reports asynchronously whether the user is new, and
 * showAuthDialog picks a no-account dialog or a wrong-password dialog to match. The callbacks of
 * those dialogs move the flow on through the inherited controller. Every use of that controller is
 * guarded by a null check, so a callback that runs with no controller attached does nothing.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;
import com.google.firebase.auth.AuthCredential;

import app.core.ActivityTransitions;
import app.core.AlertDialogBuilder;
import app.core.AnalyticsTracker;
import app.core.AuthFlow;
import app.core.AuthUserRecord;
import app.core.BackupManager;
import app.core.AuthFlowFragment;
import app.core.CredentialCallback;
import app.core.DialogHelper;
import app.core.DialogResponse;
import app.core.LoginOAuthPresenter;
import app.core.ResourceUtils;
import app.core.SelectionCallback;
import app.core.SignInUi;
import app.core.KeyboardUtils;
import app.core.LinkStyle;
import app.core.TextLinker;
import app.core.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class LoginOAuthFragment extends AuthFlowFragment implements CredentialCallback {
    /**
     * Replaced on each onCreateView, after the previous instance is released, so that only one
     * presenter holds this fragment as its callback.
     */
    private SignInUi presenter;
    /**
     * Set by showProgress only while an activity is attached, so it can still be null when
     * dismissProgress runs.
     */
    private AlertDialogBuilder progressDialog;

    /**
     * Takes no arguments and puts no Bundle on the fragment.
     */
    public static LoginOAuthFragment newInstance() {
        return new LoginOAuthFragment();
    }

    /**
     * Filled by the generated binding class; onViewCreated turns part of its text into a clickable
     * link.
     */
    @BindView(R.id.login_oauth_tos)
    TextView mTos;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_login_oauth, container, false);
        // Fills mTos and wires the three login buttons to the @OnClick handlers below.
        ButterKnife.bind(this, v);
        // onCreateView can run again on the same fragment instance when its view is recreated, so
        // the old presenter is released before the field is overwritten.
        if (presenter != null) {
            presenter.release();
        }
        presenter = new LoginOAuthPresenter(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(true, true, null, null);
        // The terms label is appended verbatim after the prefix and a space, so the exact string
        // passed to LinkStyle below occurs in the text.
        mTos.setText(ResourceUtils.getString(R.string.tos_prefix) + " " + ResourceUtils.getString(R.string.terms_of_service));

        // White, underlined link with a 0.4 highlight alpha; the click handler receives the
        // clicked text.
        LinkStyle termsLinker = new LinkStyle(ResourceUtils.getString(R.string.terms_of_service))
                .setTextColor(ResourceUtils.getColor(R.color.white_pure))
                .setHighlightAlpha(0.4f)
                .setUnderlined(true)
                .setOnClickListener(clickedText -> showMessage(clickedText));
        TextLinker.on(mTos)
                .addLink(termsLinker)
                .build();
    }

    public void showMessage(String message) {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Starts Google sign-in and logs the attempt; without a presenter the click is ignored and
     * nothing is logged.
     */
    @OnClick(R.id.button_login_google)
    public void onLoginGoogleClicked() {
        if (presenter != null) {
            presenter.signInWithGoogle();
            AnalyticsTracker.getInstance().trackLogin("auth_type_google");
        }
    }

    /**
     * Same as the Google handler, but for Facebook and with its own analytics label.
     */
    @OnClick(R.id.button_login_facebook)
    public void onLoginFacebookClicked() {
        if (presenter != null) {
            presenter.signInWithFacebook();
            AnalyticsTracker.getInstance().trackLogin("auth_type_fb");
        }
    }

    /**
     * Goes through the controller, not the presenter, so the event is logged only while a
     * controller is attached.
     */
    @OnClick(R.id.button_login_email)
    public void onLoginEmailClicked() {
        if (controller != null) {
            controller.hideLoading();
            AnalyticsTracker.getInstance().trackLogin("auth_type_email");
        }
    }

    /**
     * The flag selects the provider label for the dialog: true gives Google, false gives Facebook.
     * For example, reset() calls this with false, so the dialog shows the Facebook label.
     */
    @Override
    public void showProgress(boolean oAuthProvider) {
        String providerName;
        if (oAuthProvider) {
            providerName = ResourceUtils.getString(R.string.provider_google);
        } else {
            providerName = ResourceUtils.getString(R.string.provider_facebook);
        }
        if (getActivity() != null) {
            progressDialog = ToastUtils.createDialog(getActivity(), providerName);
        }
    }

    /**
     * On success the progress is closed before moving to the sign-up form. On failure the progress
     * stays open until the BackupManager callback reaches showAuthDialog, which closes it.
     */
    @Override
    public void onAuthResult(boolean authSuccess) {
        if (controller != null) {
            if (authSuccess) {
                dismissProgress();
                controller.showSignUpForm();
                AnalyticsTracker.getInstance().trackLoginResult("success");
            } else {
                // The provider dialog to show is decided asynchronously.
                AnalyticsTracker.getInstance().trackRegisterResult("success");
                // The boolean passed back decides which dialog showAuthDialog builds.
                BackupManager.checkBackupStatus(newUser -> showAuthDialog(newUser));
            }
        }
    }

    /**
     * newUser true gives a two-button no-account dialog whose positive callback is onAcceptDialog
     * and whose dismiss callback is onRetryDialog. false gives a one-button wrong-password dialog
     * whose positive callback is onDialogDismiss. Both dialogs are non-cancelable, so one of these
     * callbacks ends them.
     */
    private void showAuthDialog(boolean newUser) {
        dismissProgress();
        if (newUser) {
            if (getActivity() != null) {
                new DialogHelper.DialogBuilder(getActivity())
                        .setCancelable(false)
                        .setTitleColor(ResourceUtils.getColor(R.color.warning_header))
                        .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_done))
                        .setTitle(ResourceUtils.getString(R.string.login_failed_title))
                        .setMessage(ResourceUtils.getString(R.string.login_no_account))
                        .setNegativeButton(ResourceUtils.getString(R.string.action_try_again))
                        .setPositiveButton(ResourceUtils.getString(R.string.action_cancel_caps))
                        .setButtonColor(ResourceUtils.getColor(R.color.grey_text))
                        .setPositiveCallback(this::onAcceptDialog)
                        .setDismissCallback(this::onRetryDialog)
                        .show();
            }
        } else {
            if (getActivity() != null) {
                new DialogHelper.DialogBuilder(getActivity())
                        .setCancelable(false)
                        .setTitleColor(ResourceUtils.getColor(R.color.warning_header))
                        .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_done))
                        .setTitle(ResourceUtils.getString(R.string.login_failed_title))
                        .setMessage(ResourceUtils.getString(R.string.login_wrong_password))
                        .setNegativeButton(ResourceUtils.getString(R.string.action_close))
                        .setPositiveCallback(this::onDialogDismiss)
                        .show();
            }
        }
        // Runs in both branches, including when no activity was attached and no dialog was shown.
        if (controller != null) {
            AuthUserRecord.getInstance().setRegistrationMessage("method_provider");
            controller.setEmail("method_provider");
        }
    }

    /**
     * Marks the shared user record as verified, then moves the controller to the phone form and
     * logs the start of migration.
     */
    private void onAcceptDialog(AlertDialogBuilder alertDialogBuilder, DialogResponse response) {
        if (controller != null) {
            AuthUserRecord.getInstance().setVerified(true);
            controller.showPhoneForm();
            AnalyticsTracker.getInstance().trackMigrationStart();
        }
    }

    /**
     * Closes the first dialog before opening a network-error dialog with the same two-button
     * layout. Its positive callback is onConfirmDialog and its dismiss callback is onDialogCancel.
     */
    private void onRetryDialog(AlertDialogBuilder alertDialogBuilder, DialogResponse response) {
        alertDialogBuilder.dismiss();
        new DialogHelper.DialogBuilder(getActivity())
                .setCancelable(false)
                .setTitleColor(ResourceUtils.getColor(R.color.error_snackbar))
                .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert))
                .setTitle(ResourceUtils.getString(R.string.network_error_title))
                .setMessage(ResourceUtils.getString(R.string.network_error_message))
                .setNegativeButton(ResourceUtils.getString(R.string.action_try_again))
                .setPositiveButton(ResourceUtils.getString(R.string.action_cancel_caps))
                .setButtonColor(ResourceUtils.getColor(R.color.grey_text))
                .setPositiveCallback(this::onConfirmDialog)
                .setDismissCallback(this::onDialogCancel)
                .show();
    }

    /**
     * Has the same effect as onAcceptDialog, reached from the network-error dialog.
     */
    private void onConfirmDialog(AlertDialogBuilder alertDialogBuilder, DialogResponse response) {
        if (controller != null) {
            AuthUserRecord.getInstance().setVerified(true);
            controller.showPhoneForm();
            AnalyticsTracker.getInstance().trackMigrationStart();
        }
    }

    /**
     * Dismiss path of the network-error dialog; it turns phone sign-in off on the controller.
     */
    private void onDialogCancel(AlertDialogBuilder alertDialogBuilder, DialogResponse response) {
        if (controller != null) {
            controller.setPhoneSignInEnabled(false);
        }
    }

    /**
     * Positive path of the wrong-password dialog; it has the same effect as onDialogCancel.
     */
    private void onDialogDismiss(AlertDialogBuilder dialog, DialogResponse response) {
        if (controller != null) {
            controller.setPhoneSignInEnabled(false);
        }
    }

    /**
     * Starts from the generic title and message. A non-null callback with a non-zero code swaps in
     * the auth-error title and the callback's own message, so a code of 0, or a null callback,
     * keeps the generic text. The failure is logged even when no dialog can be shown.
     */
    @Override
    public void onLoginError(SelectionCallback callback) {
        String dialogTitle = ResourceUtils.getString(R.string.login_error_title);
        String dialogMessage = ResourceUtils.getString(R.string.auth_error_message);
        if (callback != null && callback.getCode() != 0) {
            dialogTitle = ResourceUtils.getString(R.string.auth_error_title);
            dialogMessage = callback.getMessage();
        }
        if (getActivity() != null) {
            new DialogHelper.DialogBuilder(getActivity())
                    .setTitleColor(ResourceUtils.getColor(R.color.dialog_header))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.ic_dialog_error))
                    .setTitle(dialogTitle)
                    .setMessage(dialogMessage)
                    .setNegativeButton(ResourceUtils.getString(R.string.action_retry_label))
                    .show();
        }
        AnalyticsTracker.getInstance().trackLoginResult("failed");
    }

    @Override
    public void reset() {
        showProgress(false);
    }

    /**
     * Can be called before showProgress or more than once; a null or hidden dialog is left alone.
     */
    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Releases the presenter from onCreateView when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Returns null while detached and throws ClassCastException if the host activity does not
     * implement ActivityTransitions.
     */
    @Override
    public ActivityTransitions getActivityTransitions() {
        return (ActivityTransitions) getActivity();
    }

    /**
     * With a known flow, the format arguments are the provider id, the attempted email and the
     * provider id again, in that order; otherwise a fixed message is used. The positive callback
     * confirms the email and the negative callback retries with a provider.
     */
    @Override
    public void onEmailChecked(String emailAttempt, AuthFlow authFlow) {
        if (getActivity() != null) {
            String providerMessage;
            if (authFlow != null) {
                providerMessage = ResourceUtils.getFormattedString(R.string.provider_account_exists_detailed, authFlow.getProviderId(), emailAttempt, authFlow.getProviderId());
            } else {
                providerMessage = ResourceUtils.getString(R.string.provider_account_exists);
            }
            new DialogHelper.DialogBuilder(getActivity())
                    .setTitleColor(ResourceUtils.getColor(R.color.error_snackbar))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert))
                    .setTitle(ResourceUtils.getString(R.string.provider_sign_in_title))
                    .setMessage(providerMessage)
                    .setNegativeButton(ResourceUtils.getString(R.string.action_use_another_account))
                    .setNeutralButton(ResourceUtils.getString(R.string.action_sign_in))
                    .setPositiveCallback((dialog, response) -> onEmailConfirmed(emailAttempt, authFlow, dialog, response))
                    .setNegativeCallback((dialog, response) -> onProviderChosen(authFlow, dialog, response))
                    .show();
        }
    }

    /**
     * Sends the email and flow back to the presenter, which decides the next step.
     */
    private void onEmailConfirmed(String email, AuthFlow authFlow, AlertDialogBuilder alertDialogBuilder, DialogResponse response) {
        presenter.confirmEmail(email, authFlow);
    }

    /**
     * Only a provider name exactly equal to "google.com" picks Google. Anything else, including a
     * null flow or a null name (StringUtils.equals handles null), picks Facebook.
     */
    private void onProviderChosen(AuthFlow authFlow, AlertDialogBuilder alertDialogBuilder, DialogResponse response) {
        if (authFlow != null && StringUtils.equals(authFlow.getProviderName(), "google.com")) {
            presenter.signInWithGoogle();
        } else {
            presenter.signInWithFacebook();
        }
    }

    // OAuth
    @Override
    public void onCredentialReady(AuthCredential firebaseCredential, String oAuthToken) {
        // The credential and token are dropped if no controller is attached.
        if (controller != null) {
            controller.signInWithCredential(firebaseCredential, oAuthToken);
        }
    }
}
