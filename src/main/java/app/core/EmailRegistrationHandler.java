/*
 * Registers an email-and-password account with FirebaseAuth and, when the address is already
 * taken, links that login to another identity provider instead. The work runs as a chain of async
 * tasks: each task gets listener objects built from this handler plus the values the next step
 * needs, and those steps are the package-private methods here, from onProvidersFetched through
 * setDisplayName to onRegistrationComplete. State shared along the chain lives in fields:
 * providers and hasExistingProviders come from the lookup, and pendingCredential comes from a
 * collision, which SignInCallback links once startProviderSignIn has run a provider flow. Results
 * and errors go to the RegisterEmailView.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.flow.authFlow.provider.IdentityProviderResponse;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

import java.lang.ref.WeakReference;
import java.util.List;

public class EmailRegistrationHandler extends AccountSyncHelper implements EmailAuthActions {
    /**
     * True when the email lookup returned a non-null, non-empty provider list. It picks the sync
     * path in onRegistrationComplete and is passed back in every onRegisterResult call.
     */
    boolean hasExistingProviders;
    /**
     * Email credential kept from a create that hit a collision, so SignInCallback can link it
     * after the user signs in with another provider; it stays null until onCreateUserFailed sees a
     * collision.
     */
    AuthCredential pendingCredential;
    RegisterEmailView view;
    private List<String> providers;
    /**
     * Held weakly so the handler does not keep the Activity alive; startProviderSignIn gives up if
     * it has been cleared.
     */
    private WeakReference<Activity> activityRef;

    public EmailRegistrationHandler(WeakReference<Activity> activityRef, RegisterEmailView view) {
        this.activityRef = activityRef;
        this.view = view;
    }

    /**
     * Entry point of the chain: updates the progress state on the view, then queries the address
     * with a failure listener that ends in onProvidersFetchFailed and a success listener carrying
     * auth, email, password and tcId forward.
     */
    @Override
    public void fetchProviders(final String tcId, final String email, final String password) {
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        view.showProgress(false);
        auth.ˏ(email)
                .ॱ(new ProvidersFetchFailureListener(this))
                .ॱ(new ProvidersFetchSuccessListener(this, auth, email, password, tcId));
    }

    void onProvidersFetchFailed(Exception e) {
        // The API-unavailable case gets code 2 and a fixed resource string; any other exception is
        // logged and reported with code 0 and its own localized message.
        if (e instanceof FirebaseApiNotAvailableException) {
            view.onRegisterFailed(new SelectionCallback(2, ResourceUtils.getString(R.string.auth_service_unavailable)));
        } else {
            ErrorLogger.log("Unable to fetch providers for the specified email");
            ErrorLogger.log(e);
            view.onRegisterFailed(new SelectionCallback(0, e.getLocalizedMessage()));
        }
    }

    final void onProvidersFetched(final FirebaseAuth auth, final String email, final String password, final String tcId, ProviderList result) {
        // Kept so that a later collision can build a provider flow from the same list.
        providers = result.getProviders();
        // Example: a list with one entry gives true, while null or an empty list gives false, so a
        // later successful registration takes the syncUser branch.
        hasExistingProviders = providers != null && providers.size() > 0;
        // The failure listener is given email and password, which onCreateUserFailed needs to
        // rebuild the credential; the success listener carries tcId on to setDisplayName.
        auth.ˎ(email, password)
                .ॱ(new UserFailureListener(this, email, password))
                .ॱ(new AuthSuccessCallback(this, tcId));
    }

    void onCreateUserFailed(final String email, final String password, final Exception e) {
        // A collision means the email already has an account, so the credential is saved for
        // linking and the view gets an AuthFlow built from the looked-up providers instead of a
        // failure.
        if (e instanceof FirebaseAuthUserCollisionException) {
            pendingCredential = EmailCredentials.create(email, password);
            view.showAuthError(email, AuthHelper.createFlow(activityRef, providers));
        } else {
            ErrorLogger.log("Error: " + e.getLocalizedMessage());
            ErrorLogger.log(e);
            view.onRegisterFailed(new SelectionCallback(1, e.getLocalizedMessage()));
        }
    }

    final void setDisplayName(final String tcId, AuthResult authResult) {
        // Takes the new user from the create result and updates its profile from tcId; the success
        // listener gets the same user and tcId, matching the first two parameters of
        // onRegistrationComplete.
        final FirebaseUser user = authResult.ˏ();

        user.ˎ(new UserProfileChangeRequest.If().ˎ(tcId).ˋ())
                .ॱ(new AuthFailureListener(this))
                .ˎ(new ProfileUpdateSuccessListener(this, user, tcId));
    }

    final void onProfileUpdateFailed(final Exception e) {
        ErrorLogger.log("Failed to update profile");
        ErrorLogger.log(e);
        view.onRegisterFailed(new SelectionCallback(1, e.getLocalizedMessage()));
    }

    final void onRegistrationComplete(FirebaseUser firebaseUser, String tcid, DeleteRequest e) {
        // Returns without telling the view when the task result is unsuccessful.
        if (!e.isSuccessful()) {
            return;
        }

        Logger2.info("Successfully registered new user.");
        // An email that already had providers is only synced with syncUserData, while a fresh
        // account goes through syncUser with tcId and true. Both branches save the user locally
        // before reporting success and pass null to onRegisterFailed on failure.
        if (hasExistingProviders) {
            syncUserData(firebaseUser, new Callback2() {
                @Override
                public void onSuccess() {
                    AccountUtils.saveUser(firebaseUser);
                    view.onRegisterResult(hasExistingProviders);
                }

                @Override
                public void onFailure(Exception e) {
                    ErrorLogger.log("Failed to complete login");
                    ErrorLogger.log(e);
                    view.onRegisterFailed(null);
                }
            });
        } else {
            syncUser(firebaseUser, tcid, true, new Callback2() {
                @Override
                public void onSuccess() {
                    AccountUtils.saveUser(firebaseUser);
                    view.onRegisterResult(hasExistingProviders);
                }

                @Override
                public void onFailure(Exception e) {
                    ErrorLogger.log("Failed to complete registration");
                    ErrorLogger.log(e);
                    view.onRegisterFailed(null);
                }
            });
        }
    }

    @Override
    public void startProviderSignIn(String email, AuthFlow authFlow) {
        Activity activity = activityRef.get();
        // Nothing starts if the Activity has been collected or no flow was chosen.
        if (activity == null || authFlow == null)
            return;

        authFlow.startSignIn(activity, email);
        // The shared signInCallback receives the flow's outcome.
        authFlow.setCallback(signInCallback);
        // Forward the first activity result event to the provider flow
        ActivityResultBus.getInstance().getEvents()
                .ॱ(ResponseTypeCheck.INSTANCE)
                .ॱ(1)
                .ˎ(new AuthActionCallback(authFlow));
    }

    /**
     * A single callback instance serves every sign-in started here and reads the outer handler's
     * view and pendingCredential at the moment it runs.
     */
    private AuthFlow.AuthCallback signInCallback = new SignInCallback();

    // Signs in with the provider credential, then links the pending email credential
    class SignInCallback implements AuthFlow.AuthCallback {
        @Override
        public void onSuccess(Bundle bundle) {
            // This branch only logs and reports a failure with code 0 and no message; the
            // credential work is done in onFailure.
            Logger2.info("Failure in signInCred");
            view.onRegisterFailed(new SelectionCallback(0, null));
        }

        @Override
        public void onFailure(IdentityProviderResponse response) {
            view.showProgress(true);
            // When no credential can be built from the response, nothing further is reported to
            // the view.
            AuthCredential credential = AuthHelper.getCredential(response);
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser currentUser = auth.ˏ();

            if (credential != null) {
                // With nobody signed in, the provider credential is used first and
                // relinkCredential then attaches the email credential; with a current user, the
                // email credential is linked to that user directly.
                if (currentUser == null) {
                    auth.ˏ(credential)
                            .ॱ(new RedeemFailureListener(this))
                            .ॱ((AuthResult r) -> relinkCredential(auth, r));
                } else {
                    currentUser.ˊ(pendingCredential)
                            .ॱ((xy.OnFailureListener) this::onLinkFailure)
                            .ॱ(this::onAccountLinked);
                }
            }
        }

        void onSignInFailed(Exception e) {
            ErrorLogger.log("Failed to sign in user");
            ErrorLogger.log(e);
            view.onRegisterFailed(new SelectionCallback(0, e.getLocalizedMessage()));
        }

        final void relinkCredential(FirebaseAuth auth, AuthResult authResult) {
            FirebaseUser user = authResult.ˏ();
            // Links the pending email credential to the user who just signed in with the provider.
            // Only after that link succeeds does it call auth.ॱ() and pass pendingCredential to
            // auth again, finishing in completeSignIn with the captured user.
            user.ˊ(pendingCredential)
                    .ॱ((xy.OnFailureListener) this::onCredentialFailure)
                    .ॱ((AuthResult linked) -> {
                        auth.ॱ();
                        auth.ˏ(pendingCredential)
                                .ॱ(new RedeemErrorListener(this))
                                .ॱ((AuthResult r) -> completeSignIn(user, r));
                    });
        }

        final void onCredentialFailure(Exception e) {
            ErrorLogger.log("Failed to link with credential");
            ErrorLogger.log(e);
            view.onRegisterFailed(new SelectionCallback(0, e.getLocalizedMessage()));
        }

        final void completeSignIn(FirebaseUser user, AuthResult authResult) {
            // Syncs the user captured in relinkCredential and reports the shared
            // hasExistingProviders flag on success.
            syncUserData(user, new Callback2() {
                @Override
                public void onSuccess() {
                    view.onRegisterResult(hasExistingProviders);
                }

                @Override
                public void onFailure(Exception e) {
                    ErrorLogger.log("Failed to complete registration");
                    ErrorLogger.log(e);
                    view.onRegisterFailed(null);
                }
            });
        }

        void onLinkFailure(Exception e) {
            ErrorLogger.log("Failed to link with credential");
            ErrorLogger.log(e);
            // Link failures on the already-signed-in path report code 1, while the sign-in-first
            // path uses code 0.
            view.onRegisterFailed(new SelectionCallback(1, e.getLocalizedMessage()));
        }

        void onAccountLinked(AuthResult authResult) {
            // Syncs the user returned by the link task before reporting the result.
            FirebaseUser currentUser = authResult.ˏ();
            syncUserData(currentUser, new Callback2() {
                @Override
                public void onSuccess() {
                    view.onRegisterResult(hasExistingProviders);
                }

                @Override
                public void onFailure(Exception e) {
                    ErrorLogger.log("Failed to complete login");
                    ErrorLogger.log(e);
                    view.onRegisterFailed(null);
                }
            });
        }
    }

    /**
     * Used through ResponseTypeCheck to keep only ActivityResult events from the bus.
     */
    static Boolean isSignInResult(Object event) {
        return event instanceof ActivityResult;
    }

    /**
     * Unpacks the request code, result code and data into the flow. The cast assumes the event
     * already passed isSignInResult.
     */
    static void deliverSignInResult(AuthFlow authFlow, Object event) {
        ActivityResult activityResult = (ActivityResult) event;
        authFlow.onActivityResult(activityResult.getRequestCode(), activityResult.getResultCode(), activityResult.getData());
    }
}
