/*
 * Handles the first provider sign-in result. onSuccess builds a Firebase credential from the
 * response and looks up the providers already registered for the response email.
 * onProvidersFetched stores those providers on the presenter and signs in with the credential. A
 * successful sign-in then goes to data sync or to user creation, chosen by hasProviders. An
 * account collision instead saves the credential as presenter.pendingCredential for LinkCallback,
 * and sends the UI to password or provider sign-in. The other callbacks read the presenter fields
 * written here.
 */
package app.core;

import com.google.firebase.auth.FirebaseUser;

import android.os.Bundle;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.flow.authFlow.provider.IdentityProviderResponse;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import org.apache.commons.lang3.StringUtils;

class ProviderCallback implements AuthFlow.AuthCallback {
    final SignInPresenter presenter;

    ProviderCallback(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A missing message or the literal "cancelled" gives code 0 with no text. For example,
     * error_message "Network error" gives code 1 carrying that text.
     */
    @Override
    public void onFailure(Bundle bundle) {
        final String error = bundle.getString("error_message");
        if (error == null || StringUtils.equals(error, "cancelled")) {
            presenter.ui.onSignInError(new SelectionCallback(0, null));
        } else {
            presenter.ui.onSignInError(new SelectionCallback(1, error));
        }
    }

    @Override
    public void onSuccess(IdentityProviderResponse response) {
        final AuthCredential credential = AuthHelper.getCredential(response);
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        final String email = response.getEmail();

        // Clears linking mode, because this callback handles a fresh sign-in rather than a link.
        presenter.ui.setLinkingAccounts(false);
        auth.fetchProvidersForEmail(email)
                .addOnFailureListener(new FailureRelay(this))
                .addOnSuccessListener(new SignInSuccessListener(this, credential, auth, email));
    }


    /**
     * FirebaseApiNotAvailableException maps to code 2 with the email-in-use string. Every other
     * failure is logged and reported as code 0 with its message.
     */
    final void onFetchProvidersFailed(Exception exception) {
        if (exception instanceof FirebaseApiNotAvailableException) {
            presenter.ui.onSignInError(new SelectionCallback(
                    2, ResourceUtils.getString(R.string.email_already_in_use))
            );
        } else {
            ErrorHandler.log("Unable to fetch providers for the specified email");
            ErrorHandler.logException(exception);
            presenter.ui.onSignInError(new SelectionCallback(0, exception.getLocalizedMessage()));
        }
    }

    final void onProvidersFetched(AuthCredential credential, FirebaseAuth auth, String email, ProviderList providers) {
        presenter.providers = providers.getProviders();
        // True only for a non-null, non-empty list: ["password"] gives true, while an empty list
        // or null gives false. onSignedIn and the completion callbacks read it later.
        presenter.hasProviders = (presenter.providers != null && presenter.providers.size() > 0);
        if (credential != null) {
            auth.signInWithCredential(credential)
                    .addOnFailureListener(new AuthFailureHandler(this, credential, email))
                    .addOnSuccessListener(new AuthSuccessHandler(this));
        } else {
            //no credential to sign in with
            presenter.ui.onSignInError(new SelectionCallback(0, null));
        }
    }

    final void onSignInFailed(AuthCredential credential, String email, Exception exception) {
        // A collision saves the credential for later linking. Only a list holding exactly one
        // entry, "password", leads to password sign-in. Every other case, including a null list,
        // builds an IdpResponse from the list and shows provider sign-in.
        if (exception instanceof FirebaseAuthUserCollisionException) {
            presenter.pendingCredential = credential;
            //continue to handle collision logic
            if (presenter.providers != null && presenter.providers.size() == 1) {
                //exactly one provider can be used to sign in
                if (presenter.providers.contains("password")) {
                    //user must enter their password
                    presenter.ui.showPasswordSignIn(credential, email);
                } else {
                    final IdpResponse idpResponse = AuthHelper.createIdpResponse(presenter.activityRef, presenter.providers);
                    presenter.ui.showProviderSignIn(email, idpResponse);
                }
            } else {
                //multiple providers possible
                final IdpResponse idpResponse = AuthHelper.createIdpResponse(presenter.activityRef, presenter.providers);
                presenter.ui.showProviderSignIn(email, idpResponse);
            }
        } else {
            // Any other exception is logged and shown as code 1 with its localized message.
            ErrorHandler.log("Failed in signInWithCredential and " +
                    "unexpected exception " + exception.getLocalizedMessage());
            ErrorHandler.logException(exception);
            presenter.ui.onSignInError(new SelectionCallback(1, exception.getLocalizedMessage()));
        }
    }

    final void onSignedIn(AuthResult authResult) {
        Logger.debug("Successfully logged in with credentials");
        final FirebaseUser firebaseUser = authResult.getUser();
        // Non-empty providers means the email already had an account, so its data is synced.
        // Otherwise updateUser runs with false, and RegisterCompleteCallback finishes.
        if (presenter.hasProviders) {
            presenter.syncUserData(firebaseUser, new SignInCompleteCallback(this, firebaseUser));
        } else {
            presenter.updateUser(firebaseUser, false, new RegisterCompleteCallback(this, firebaseUser));
        }
    }

}
