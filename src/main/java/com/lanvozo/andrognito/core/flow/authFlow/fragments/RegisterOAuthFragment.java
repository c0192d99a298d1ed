/*
 * Registration screen offering Google, Facebook or email sign-up, acting as the RegisterView that
 * a RegisterPresenterImpl drives. The Google and Facebook buttons start a sign-in on the
 * presenter, and the email button hands off to the flow controller. The presenter calls back with
 * progress, errors, an existing-account conflict, a received credential or a registration result.
 * A false result leads, through BackupManager's status callback, to one of two provider dialogs
 * whose buttons either move the controller to the phone form or turn phone sign-in off. Every
 * controller call is guarded by a null check, and most dialogs are built only while an activity is
 * attached.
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
import app.core.DialogButton;
import app.core.DialogHelper;
import app.core.LinkStyle;
import app.core.RegisterPresenter;
import app.core.RegisterPresenterImpl;
import app.core.RegisterView;
import app.core.ResourceUtils;
import app.core.SelectionCallback;
import app.core.KeyboardUtils;
import app.core.TextLinker;
import app.core.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements RegisterView so the presenter built in onCreateView can call back into this fragment
 * for dialogs, progress and results.
 */
public class RegisterOAuthFragment extends AuthFlowFragment implements RegisterView {

    /**
     * Filled in by RegisterOAuthFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.mTos)
    TextView mTos;


    /**
     * Holds the most recent dialog from showProgress, so that dismissProgress can close it later.
     */
    private AlertDialogBuilder progressDialog;
    /**
     * Recreated with each new view and detached in onDestroy; linkCredential and
     * onSignInMethodChosen call it without a null check.
     */
    private RegisterPresenter presenter;


    /**
     * Takes no arguments and sets none, so the fragment needs no saved state to be rebuilt.
     */
    public static RegisterOAuthFragment newInstance() {
        RegisterOAuthFragment fragment = new RegisterOAuthFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.register_oauth_fragment, container, false);
        // Binds mTos and the three button click handlers; this has to run before any button can
        // reach the presenter.
        ButterKnife.bind(this, v);
        // A new presenter is made each time the view is created; the one it replaces is detached
        // here, the current one in onDestroy.
        if (presenter != null) {
            presenter.detach();
        }
        presenter = new RegisterPresenterImpl(this);
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(true, true, null, null);
        // The disclaimer and the terms label are joined with one space, and the LinkStyle below
        // matches that same label, so only the appended label becomes the link.
        mTos.setText(ResourceUtils.getString(R.string.mtrl_signup_tos_disclaimer) + " " + ResourceUtils.getString(R.string.button_tos));
        LinkStyle linkStyle = new LinkStyle(ResourceUtils.getString(R.string.button_tos))
                .setTextColor(ResourceUtils.getColor(R.color.mt_white))
                .setHighlightAlpha(0.4f)
                .setUnderlined(true)
                .setOnClickListener(this::hideKeyboard);
        // Tapping the linked label calls hideKeyboard.
        TextLinker.on(mTos).addLink(linkStyle).build();
    }

    @SuppressWarnings("UnusedParameters")
    public void hideKeyboard(String package1) {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @OnClick(R.id.mBtnGoogle)
    public void onRegisterGoogleClicked() {
        // With no presenter the click does nothing, so no analytics event is recorded either.
        if (presenter != null) {
            presenter.startGoogleSignIn();
            AnalyticsTracker.getInstance().trackRegister("auth_type_google");
        }
    }

    @OnClick(R.id.mBtnFacebook)
    public void onRegisterFacebookClicked() {
        if (presenter != null) {
            presenter.startFacebookSignIn();
            AnalyticsTracker.getInstance().trackRegister("auth_type_fb");
        }
    }

    @OnClick(R.id.mBtnEmail)
    public void onRegisterEmailClicked() {
        // The email path does not use the presenter; it ends this flow through the controller.
        if (controller != null) {
            controller.finishFlow();
            AnalyticsTracker.getInstance().trackRegister("auth_type_email");
        }
    }

    @Override
    public void onRegistrationResult(boolean success) {
        // On a false result, the registration result is tracked and BackupManager is asked for the
        // backup status, which arrives as the boolean passed to showProviderDialog.
        if (!success) {
            AnalyticsTracker.getInstance().trackRegisterResult("success");
            // The backup status decides which provider dialog is shown
            BackupManager.checkBackupStatus(this::showProviderDialog);

        } else {
            // The progress dialog is dismissed only when a controller exists, before the sign-up
            // form is shown.
            if (controller != null) {
                dismissProgress();
                controller.showSignUpForm();
                AnalyticsTracker.getInstance().trackLoginResult("success");
            }
        }
    }

    /**
     * Creating Dialogs Here
     */

    public void showProviderDialog(boolean showProgressDialog) {

        // Closes any spinner left by showProgress, so it does not stay on screen under the dialog.
        dismissProgress();
        // When true, a two-button dialog is shown: OK goes to onProviderConfirmed and No opens
        // showConfirmDialog. When false, a single-button error dialog is shown whose button turns
        // phone sign-in off.
        if (showProgressDialog) {
            if (getActivity() != null) {
                // Not cancelable, so the user has to press a button and one of the listeners
                // decides the next step.
                new DialogHelper.DialogBuilder(getActivity())
                        .setCancelable(false)
                        .setTitleColor(ResourceUtils.getColor(R.color.mt_black))
                        .setIcon(ResourceUtils.getDrawable(R.drawable.alerts_and_states_warning))
                        .setTitle(ResourceUtils.getString(R.string.provider_redirect_dialog_title))
                        .setMessage(ResourceUtils.getString(R.string.provider_redirect_dialog_message))
                        .setPositiveText(ResourceUtils.getString(R.string.action_ok))
                        .setNegativeText(ResourceUtils.getString(R.string.action_no))
                        .setPositiveColor(ResourceUtils.getColor(R.color.mt_green))
                        .setPositiveListener(this::onProviderConfirmed)
                        .setNegativeListener(this::showConfirmDialog)
                        .show();
            }
        } else {
            if (getActivity() != null) {
                new DialogHelper.DialogBuilder(getActivity())
                        .setCancelable(false)
                        .setTitleColor(ResourceUtils.getColor(R.color.mt_black))
                        .setIcon(ResourceUtils.getDrawable(R.drawable.alerts_and_states_warning))
                        .setTitle(ResourceUtils.getString(R.string.provider_redirect_dialog_title))
                        .setMessage(ResourceUtils.getString(R.string.provider_register_error_message))
                        .setPositiveText(ResourceUtils.getString(R.string.action_got_it))
                        .setPositiveListener(this::onDialogDismissed)
                        .show();
            }
        }

        // Runs right after either dialog is shown, before the user answers, and stores
        // "method_provider" both in AuthUserRecord and as the controller's email.
        if (controller != null) {
            AuthUserRecord.getInstance().setRegistrationMessage("method_provider");
            controller.setEmail("method_provider");
        }

    }

    /**
     * Marks the user verified, moves to the phone form and records that a migration started.
     */
    private void onProviderConfirmed(AlertDialogBuilder dialog, DialogButton response) {
        if (controller != null) {
            AuthUserRecord.getInstance().setVerified(true);
            controller.showPhoneForm();
            AnalyticsTracker.getInstance().trackMigrationStart();
        }
    }


    private void showConfirmDialog(AlertDialogBuilder dialog, DialogButton response) {

        // Closes the first dialog before opening this one, so only one stays on screen.
        dialog.dismiss();
        new DialogHelper.DialogBuilder(getActivity())
                .setCancelable(false)
                .setTitleColor(ResourceUtils.getColor(R.color.mt_palette_amber))
                .setIcon(ResourceUtils.getDrawable(R.drawable.alerts_and_states_error))
                .setTitle(ResourceUtils.getString(R.string.provider_confirm_dialog_title))
                .setMessage(ResourceUtils.getString(R.string.provider_confirm_dialog_message))
                .setPositiveText(ResourceUtils.getString(R.string.action_ok))
                .setNegativeText(ResourceUtils.getString(R.string.action_no))
                .setPositiveColor(ResourceUtils.getColor(R.color.mt_green))
                .setPositiveListener(this::onRetryConfirmed)
                .setNegativeListener(this::onCancelClicked)
                .show();
    }

    /**
     * Does the same as onProviderConfirmed, so either dialog's OK button ends on the phone form.
     */
    private void onRetryConfirmed(AlertDialogBuilder dialog, DialogButton response) {
        if (controller != null) {
            AuthUserRecord.getInstance().setVerified(true);
            controller.showPhoneForm();
            AnalyticsTracker.getInstance().trackMigrationStart();
        }
    }

    /**
     * The single-button error dialog and the No button in showConfirmDialog both end with phone
     * sign-in disabled.
     */
    private void onDialogDismissed(AlertDialogBuilder dialog, DialogButton response) {
        if (controller != null) {
            controller.setPhoneSignInEnabled(false);
        }
    }

    private void onCancelClicked(AlertDialogBuilder dialog, DialogButton response) {
        if (controller != null) {
            controller.setPhoneSignInEnabled(false);
        }
    }

    @Override
    public void onError(SelectionCallback e) {

        // Defaults to the connectivity title and config message; for example a null callback or
        // code 0 keeps them, while a nonzero code such as 500 switches to the request-failed title
        // and the callback's own message.
        String title = ResourceUtils.getString(R.string.no_connectivity_title);
        String body = ResourceUtils.getString(R.string.alert_config_error);
        if (e != null && e.getCode() != 0) {
            title = ResourceUtils.getString(R.string.alert_request_failed);
            body = e.getMessage();
        }
        if (getActivity() != null) {
            new DialogHelper.DialogBuilder(getActivity())
                    .setTitleColor(ResourceUtils.getColor(R.color.mt_palette_red))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.action_and_nav_close))
                    .setTitle(title)
                    .setMessage(body)
                    .setPositiveText(ResourceUtils.getString(R.string.action_dismiss))
                    .show();
        }

        // Tracked even when no activity is attached and no dialog was shown.
        AnalyticsTracker.getInstance().trackRegisterResult("failed");
    }
    /* End of Dialogs Method code*/

    @Override
    public ActivityTransitions getFlowListener() {
        // The cast throws ClassCastException if the hosting activity does not implement
        // ActivityTransitions.
        return (ActivityTransitions) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the presenter so its callbacks stop reaching this destroyed fragment.
            presenter.detach();
        }
    }

    /**
     * Loading Stuff
     */
    @Override
    public void showProgress(boolean isRegister) {
        // true selects the creating-account message, and false selects signing-in.
        String messageText = isRegister
                ? ResourceUtils.getString(R.string.creating_account)
                : ResourceUtils.getString(R.string.signing_in);
        if (getActivity() != null) {
            // Each call replaces progressDialog, so dismissProgress can only close the dialog made
            // most recently.
            progressDialog = ToastUtils.createDialog(getActivity(), messageText);
        }
    }

    @Override
    public void showLoading() {
        // Always uses the signing-in message.
        showProgress(false);
    }


    @Override
    public void dismissProgress() {
        // Does nothing when no dialog was made or it is already hidden, so it can be called
        // freely.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showAccountExistsDialog(String email, AuthFlow authFlow) {

        if (getActivity() != null) {
            // With a flow, the message is formatted with the provider name, the email, then the
            // provider name again; a null flow uses the alternative text with no arguments.
            String extraDialogText = authFlow != null
                    ? ResourceUtils.getFormattedString(R.string.login_merge_warning, authFlow.getProviderName(),
                    email, authFlow.getProviderName())
                    : ResourceUtils.getString(R.string.login_merge_warning_alt);

            // Continue links the account through the presenter, and the neutral Cancel button
            // restarts sign-in with the provider picked in onSignInMethodChosen.
            new DialogHelper.DialogBuilder(getActivity())
                    .setTitleColor(ResourceUtils.getColor(R.color.mt_palette_amber))
                    .setIcon(ResourceUtils.getDrawable(R.drawable.alerts_and_states_error))
                    .setTitle(ResourceUtils.getString(R.string.login_merge_dialog))
                    .setMessage(extraDialogText)
                    .setPositiveText(ResourceUtils.getString(R.string.dialog_continue))
                    .setNeutralText(ResourceUtils.getString(R.string.dialog_cancel))
                    .setPositiveListener((dialog, which) -> linkCredential(email, authFlow, dialog, which))
                    .setNeutralListener((dialog, which) -> onSignInMethodChosen(authFlow, dialog, which))
                    .show();
        }
    }


    public void linkCredential(String email, AuthFlow authFlow, AlertDialogBuilder dialog, DialogButton response) {
        // The dialog and button arguments are ignored; only the email and flow reach the
        // presenter.
        presenter.linkAccount(email, authFlow);
    }

    private void onSignInMethodChosen(AuthFlow authFlow, AlertDialogBuilder dialog, DialogButton response) {
        // Any provider id other than "google.com", or no flow at all, starts Facebook sign-in.
        if (authFlow != null && StringUtils.equals(authFlow.getProviderId(),
                "google.com")) {
            presenter.startGoogleSignIn();
        } else {
            presenter.startFacebookSignIn();
        }
    }


    @Override
    public void onCredentialReceived(AuthCredential credential, String accountType) {
        if (controller != null) {
            // The credential and account type are passed on to the controller, and they are
            // dropped if there is no controller.
            controller.signInWithCredential(credential, accountType);
        }
    }

}
