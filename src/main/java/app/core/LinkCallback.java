/*
 * Completes an account link after a sign-in collision. The credential built from this second
 * provider response is used to reach a Firebase user, and presenter.pendingCredential, saved when
 * the first sign-in collided, is linked to that user. With no one signed in, the new credential
 * signs in first. linkPendingCredential and onRelinked then take the results of the link, sign-out
 * and second sign-in. With a user already signed in, the pending credential is linked directly.
 * Failures end in presenter.ui.onSignInError.
 */
package app.core;

import android.os.Bundle;

import com.lanvozo.andrognito.core.flow.authFlow.provider.IdentityProviderResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

class LinkCallback implements AuthFlow.AuthCallback {
    final SignInPresenter presenter;

    LinkCallback(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The bundle is not read: any provider failure while linking is reported as code 0 with no
     * message.
     */
    @Override
    public void onFailure(Bundle bundle) {
        Logger.debug("Failure in signInCred");
        presenter.ui.onSignInError(new SelectionCallback(0, null));
    }

    @Override
    public void onSuccess(IdentityProviderResponse response) {
        // Set before any check, so the UI is in linking mode on every branch below, including the
        // error one.
        presenter.ui.setLinkingAccounts(true);
        final AuthCredential credential = AuthHelper.getCredential(response);
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        final FirebaseUser currentUser = auth.getCurrentUser();
        if (credential != null) {
            if (currentUser == null) {
                auth.signInWithCredential(credential)
                    .addOnFailureListener(new LinkSuccessCallbackListener(this))
                    .addOnSuccessListener(new LinkAuthSuccessListener(this, auth));
            } else {
                // The signed-in user receives the pending credential from the collision, not the
                // credential built from this response.
                currentUser.linkWithCredential(presenter.pendingCredential)
                        .addOnFailureListener(new LinkFailureListener(this))
                        .addOnSuccessListener(new LinkedUserListener(this));
            }
        } else {
            presenter.ui.onSignInError(new SelectionCallback(0, null));
        }
    }

    /**
     * Links the pending credential to the user created by the new credential's sign-in. The
     * session is swapped only after that link succeeds. The inner listener captures auth, so this
     * must be the instance that holds the current session.
     */
    final void linkPendingCredential(FirebaseAuth auth, AuthResult authResult) {
        final FirebaseUser firebaseUser = authResult.getUser();
        firebaseUser.linkWithCredential(presenter.pendingCredential)
                .addOnFailureListener(new LinkFailureListener(this))
                .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult linkResult) {
                        // Signing out drops the session made with the new credential. Signing back
                        // in with the pending credential, now attached to the same account, gives
                        // the final session. The user captured earlier travels with the new
                        // result.
                        auth.signOut();
                        auth.signInWithCredential(presenter.pendingCredential)
                                .addOnFailureListener(new RelinkFailureListener(LinkCallback.this))
                                .addOnSuccessListener(new RelinkSuccessListener(LinkCallback.this, firebaseUser));
                    }
                });
    }

    /**
     * Syncs the user captured before the relink; the second sign-in's result is not read.
     */
    final void onRelinked(FirebaseUser firebaseUser, AuthResult authResult) {
        Logger.debug("Successfully authenticated and linked accounts.");
        presenter.syncUserData(firebaseUser, new LinkFailureCallback(this));
    }

    /**
     * Reports code 0 with the exception's localized message, like onRelinkFailed below.
     */
    private void onSignInWithCredentialFailed(Exception exception) {
        ErrorHandler.log("Failed to sign in with credential");
        ErrorHandler.logException(exception);
        presenter.ui.onSignInError(new SelectionCallback(0, exception.getLocalizedMessage()));
    }

    private void onRelinkFailed(Exception exception) {
        ErrorHandler.log("Failed to link with credentials");
        ErrorHandler.logException(exception);
        presenter.ui.onSignInError(new SelectionCallback(0, exception.getLocalizedMessage()));
    }

    /**
     * Same logging as a relink failure, but reported as code 1.
     */
    private void onLinkFailed(Exception exception) {
        ErrorHandler.log("Failed to link with credentials");
        ErrorHandler.logException(exception);
        presenter.ui.onSignInError(new SelectionCallback(1, exception.getLocalizedMessage()));
    }

    /**
     * Syncs the user that now carries the linked credential; LinkSuccessCallback then reports the
     * outcome.
     */
    private void onLinked(AuthResult authResult) {
        Logger.debug("Successfully authenticated and linked accounts.");
        final FirebaseUser firebaseUser = authResult.getUser();
        presenter.syncUserData(firebaseUser, new LinkSuccessCallback(this));
    }
}
