/*
 * Drives a social sign-in through Google or Facebook and, when that account collides with an
 * existing one, a follow-up flow that links the two credentials. onStart starts Google sign-in and
 * onCancel starts Facebook sign-in; both report to responseListener, which builds a credential,
 * records the account's known providers and either finishes or asks the callback to prompt for a
 * password or another provider. onResult then runs that provider with linkListener, which links
 * the credential saved in pendingCredential. Each path ends in one callback.complete call,
 * carrying a SelectionCallback, a Boolean or null, and each flow's next activity result arrives
 * through ActivityResultBus.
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

import org.apache.commons.lang3.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProviderAuthFlow extends AccountSyncHelper implements TaskCallback {
    /**
     * Provider list from the last providers result; handleSignInError reads it to choose between a
     * password prompt and a provider flow.
     */
    List<String> providers;
    /**
     * True only when that list is non-null and non-empty; it picks login over registration and is
     * the Boolean passed to callback.complete on success.
     */
    public boolean hasExistingProviders;
    /**
     * Held weakly, so each entry point checks get() for null and does nothing when the activity is
     * gone.
     */
    WeakReference<Activity> activityRef;
    /**
     * Assigned only in handleSignInError on a user collision, so linkListener reads whatever that
     * left, or null if no collision has happened.
     */
    AuthCredential pendingCredential;
    FlowCallback callback;

    private GoogleClient googleClient;
    private FacebookClient facebookClient;

    /**
     * Both clients are created only if the activity is still alive here; otherwise they stay null.
     */
    public ProviderAuthFlow(WeakReference<Activity> activity, FlowCallback requestCallback) {
        activityRef = activity;
        callback = requestCallback;
        Activity hostActivity = activityRef.get();
        if (hostActivity != null) {
            googleClient = new GoogleClient(hostActivity, GoogleClient.buildOptions(AndrognitoApplication.getAppContext().getString(R.string.default_web_client_id)));
            facebookClient = new FacebookClient(hostActivity, FacebookClient.buildOptions(AndrognitoApplication.getAppContext().getString(R.string.facebook_app_id)));
        }
    }

    /**
     * The callback is set before sign-in starts, so the Google client's answer goes to
     * responseListener.
     */
    @Override
    public void onStart() {
        Activity hostActivity = activityRef.get();
        if (hostActivity != null) {
            googleClient.setCallback(responseListener);
            googleClient.startSignIn(hostActivity, null);
            // Hand the next activity result to the Google client
            ActivityResultBus.getInstance().getEvents().ॱ((BooleanFunction) ProviderAuthFlow::isSignInResult).ॱ(1).ˎ(this::handleGoogleResult);
        }
    }

    private AuthFlow.AuthCallback responseListener = new AuthFlow.AuthCallback() {

        // Builds a credential from the provider response and turns progress off. The error handler
        // and the provider-list handler are attached to a call made with the token; the list
        // handler gets the same credential, auth and token through the lambda.
        @Override
        public void onFailure(IdentityProviderResponse response) {
            AuthCredential credential = AuthHelper.getCredential(response);
            FirebaseAuth auth = FirebaseAuth.getInstance();
            String token = response.getToken();
            callback.setProgress(false);
            auth.ˏ(token).ॱ(this::handleProvidersFetchError).ॱ((ProviderList providerList) -> onProvidersFetched(credential, auth, token, providerList));
        }

        // Reads "error_message" from the bundle: null or "cancelled" completes with code 0 and no
        // message, while any other text, e.g. "network", completes with code 1 and that text.
        @Override
        public void onSuccess(Bundle result) {
            Logger2.log("Failure in signInCred");
            String errorMessage = result.getString("error_message");
            if (errorMessage != null && !StringUtils.equals(errorMessage, "cancelled"))
                callback.complete(new SelectionCallback(1, errorMessage));
            else
                callback.complete(new SelectionCallback(0, null));
        }

        // An unavailable Firebase API completes with code 2 and the offline-version string; any
        // other error is logged and completes with code 0 and its localized message.
        private void handleProvidersFetchError(Exception error) {
            if (error instanceof FirebaseApiNotAvailableException) {
                callback.complete(new SelectionCallback(2, ResourceUtils.getString(R.string.use_offline_version)));
            } else {
                ErrorLogger.log("Unable to fetch providers for specified email");
                ErrorLogger.log(error);
                callback.complete(new SelectionCallback(0, error.getLocalizedMessage()));
            }
        }

        // Stores the list before any further work so the later handlers see it; a null credential
        // ends the flow with code 0 and no message.
        void onProvidersFetched(AuthCredential credential, FirebaseAuth auth, String token , ProviderList providerList) {
            providers = providerList.getProviders();
            hasExistingProviders = providers != null && providers.size() > 0;
            if (credential != null)
                auth.ˏ(credential)
                        .ॱ((xy.OnFailureListener) (Exception error) -> handleSignInError(credential, token, error))
                        .ॱ(this::handleSignInSuccess);
            else
                callback.complete(new SelectionCallback(0, null));
        }

        // A user collision saves the credential, then picks a prompt: providers ["password"] gives
        // promptCredential, while ["google.com"] or ["password", "google.com"] give promptFlow
        // with a flow built from the list. Any other error is logged and completes with code 1.
        void handleSignInError(AuthCredential credential, String token, Exception error) {
            if (error instanceof FirebaseAuthUserCollisionException) {
                pendingCredential = credential;
                if (providers.size() == 1) {
                    if (providers.contains("password")) {
                        callback.promptCredential(credential, token);
                    }
                    else {
                        callback.promptFlow(token, AuthHelper.createFlow(activityRef, providers));
                    }
                } else {
                    callback.promptFlow(token, AuthHelper.createFlow(activityRef, providers));
                }
            } else {
                ErrorLogger.log("Failed in signInWithCredential and unexpected exception " + error.getLocalizedMessage());
                ErrorLogger.log(error);
                callback.complete(new SelectionCallback(1, error.getLocalizedMessage()));
            }
        }

        // Known providers mean an existing account, so its data is synced; otherwise the user is
        // set up through updateUser. Both paths save the user before completing with
        // hasExistingProviders, and either failure completes with null.
        private void handleSignInSuccess(AuthResult authResult) {
            Logger2.log("Success: signInCred");
            FirebaseUser user = authResult.getUser();
            if (hasExistingProviders) {
                syncUserData(user, new SyncCallback() {
                    @Override
                    public void onSuccess() {
                        AccountUtils.saveUser(user);
                        callback.complete(hasExistingProviders);
                    }

                    @Override
                    public void onFailure(Exception error) {
                        ErrorLogger.log("Failed to complete login");
                        ErrorLogger.log(error);
                        callback.complete(null);
                    }
                });
            } else {
                updateUser(user, false, new SyncCallback() {
                    @Override
                    public void onSuccess() {
                        AccountUtils.saveUser(user);
                        callback.complete(hasExistingProviders);
                    }

                    @Override
                    public void onFailure(Exception error) {
                        ErrorLogger.log("Failed to complete registration");
                        ErrorLogger.log(error);
                        callback.complete(null);
                    }
                });
            }
        }
    };


    /**
     * Set on the flow started by onResult, so it handles the second provider chosen after a
     * collision.
     */
    private AuthFlow.AuthCallback linkListener = new AuthFlow.AuthCallback() {

        // Progress is turned back on. A null credential completes with code 0 and no message.
        @Override
        public void onFailure(IdentityProviderResponse response) {
            callback.setProgress(true);
            AuthCredential credential = AuthHelper.getCredential(response);
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser currentUser = auth.getCurrentUser();
            if (credential != null) {
                // With no signed-in user the new credential is used first and linkCredential runs
                // on its result; with a signed-in user pendingCredential goes straight to that
                // user, routing to onLinkFailure or handleLinkComplete.
                if (currentUser == null) {
                    auth.ˏ(credential)
                            .ॱ(this::onLinkFetchError)
                            .ॱ((AuthResult result) -> linkCredential(auth, result));
                }
                else
                    currentUser.ˊ(pendingCredential)
                            .ॱ(this::onLinkFailure)
                            .ॱ(this::handleLinkComplete);
            } else
                callback.complete(new SelectionCallback(0, null));
        }

        // Every answer here completes with code 0 and no message.
        @Override
        public void onSuccess(Bundle result) {
            Logger2.log("Failure in signInCred");
            callback.complete(new SelectionCallback(0, null));
        }

        void onLinkFetchError(Exception error) {
            callback.complete(new SelectionCallback(0, error.getLocalizedMessage()));
        }

        void linkCredential(FirebaseAuth auth, AuthResult result) {
            FirebaseUser user = result.getUser();
            // Signing out and signing in with pendingCredential start only after this call
            // succeeds; a failure of this call is reported through onLinkFailure.
            user.ˊ(pendingCredential).ॱ(this::onLinkFailure).ॱ((AuthResult linkResult) -> {
                auth.ॱ();
                // onLinkSuccess receives the user from the first result, not newResult, so the
                // sync runs for that user.
                auth.ˏ(pendingCredential).ॱ(this::handleLinkFailure).ॱ((AuthResult newResult) -> onLinkSuccess(user, newResult));
            });
        }

        private void handleLinkFailure(Exception error) {
            ErrorLogger.log("Error signing in with new credential");
            ErrorLogger.log(error);
            callback.complete(new SelectionCallback(0, error.getLocalizedMessage()));
        }

        // Completes with hasExistingProviders once syncUserData succeeds, or with null after
        // logging the failure.
        void onLinkSuccess(FirebaseUser user, AuthResult result) {
            Logger2.log("Successfully authenticated and linked accounts.");
            syncUserData(user, new SyncCallback() {
                @Override
                public void onSuccess() {
                    callback.complete(hasExistingProviders);
                }

                @Override
                public void onFailure(Exception error) {
                    ErrorLogger.log("Failed to complete login");
                    ErrorLogger.log(error);
                    callback.complete(null);
                }
            });

        }

        // Link errors complete with code 1, unlike the code 0 used when the credential step or the
        // later pendingCredential step fails.
        void onLinkFailure(Exception error) {
            ErrorLogger.log("Error linking with credential");
            ErrorLogger.log(error);
            callback.complete(new SelectionCallback(1, error.getLocalizedMessage()));
        }

        // Reached when pendingCredential was linked to the already signed-in user; no data sync
        // runs on this path.
        private void handleLinkComplete(AuthResult result) {
            Logger2.log("Successfully authenticated and linked accounts.");
            callback.complete(hasExistingProviders);
        }
    };


    /**
     * Accepts any ActivityResult regardless of request code, so whichever activity result
     * comes next is passed on.
     */
    static Boolean isSignInResult(Object o) {
        return o instanceof ActivityResult;
    }
    /**
     * Passes the request code, result code and intent unchanged, so the Google client matches the
     * result itself.
     */
    void handleGoogleResult(Object o) {
        // The cast holds because the filter passes only ActivityResult instances.
        ActivityResult data = (ActivityResult) o;
        googleClient.onActivityResult(data.getRequestCode(), data.getResultCode(), data.getData());
    }


    /**
     * Facebook reports to the same responseListener, so its answer follows the same credential,
     * collision and sync steps as Google's.
     */
    @Override
    public void onCancel() {
        Activity hostActivity = activityRef.get();
        if (hostActivity != null) {
            facebookClient.setCallback(responseListener);
            facebookClient.startSignIn(hostActivity, null);
            // Hand the next activity result to the Facebook client
            ActivityResultBus.getInstance().getEvents().ॱ(ValueMapper.instance).ॱ(1).ˎ(this::handleFacebookResult);
        }
    }

    static Boolean isFacebookResult(Object o) {
        return o instanceof ActivityResult;
    }
    /**
     * Same forwarding as handleGoogleResult, for the Facebook client.
     */
    void handleFacebookResult(Object o) {
        ActivityResult data = (ActivityResult) o;
        facebookClient.onActivityResult(data.getRequestCode(), data.getResultCode(), data.getData());
    }

    /**
     * Does nothing when the activity is gone or no flow is given, so callback is not told in that
     * case.
     */
    @Override
    public void onResult(String token, AuthFlow authFlow) {
        Activity hostActivity = activityRef.get();
        if (hostActivity != null && authFlow != null) {
            authFlow.startSignIn(hostActivity, token);
            authFlow.setCallback(linkListener);
            // Hand the next activity result to the given flow
            ActivityResultBus.getInstance().getEvents().ॱ(ValueUnwrapper.instance).ॱ(1).ˎ(o -> deliverProviderResult(authFlow, o));
        }
    }
    static Boolean isProviderResult(Object o) {
        return o instanceof ActivityResult;
    }
    /**
     * Static and given the flow explicitly, since each onResult call captures its own flow in the
     * lambda.
     */
    static void deliverProviderResult(AuthFlow flow, Object o) {
        ActivityResult data = (ActivityResult) o;
        flow.onActivityResult(data.getRequestCode(), data.getResultCode(), data.getData());
    }
}
