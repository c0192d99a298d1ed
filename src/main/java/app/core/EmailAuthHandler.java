/*
 * Signs a user in with email and password, optionally together with another credential, and
 * reports every outcome to a LoginEmailView. signInWithEmail and linkWithEmail each take a
 * ProviderList and store whether it has any entries in shared fields. They then call auth with the
 * email and password. On success the user data is synced or updated before the user is saved and
 * onAuthSuccess gets that flag. Lookup and sign-in errors go to the view as a SelectionCallback
 * with a numeric code and message. A failed sync or update goes as null.
 */
package app.core;

import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.lanvozo.andrognito.R;

import java.util.List;

/**
 * Signs in with an email and password through Firebase
 */
public class EmailAuthHandler extends AccountSyncHelper implements AuthCallback {

    /**
     * Sign in providers
     * returned for the account's email
     */
    private List<String> providers;

    /**
     * Indicates if there
     * are
     * sign in providers
     * for the account
     */
    private boolean hasProviders;

    /**
     * The {@link LoginEmailView} to respond to authentication actions
     */
    private LoginEmailView callback;

    /**
     * Constructor
     * Creates a new {@link EmailAuthHandler} with the {@link LoginEmailView} to respond to auth actions
     *
     * @param callback {@link LoginEmailView} to respond to auth actions
     */
    public EmailAuthHandler(LoginEmailView callback) {
        this.callback = callback;
    }

    /**
     * Unlike onCredentialRequired, this passes false to the progress dialog. Failure goes to
     * ExceptionForwarder and success to AuthSuccessListener, and both hold this handler.
     */
    @Override
    public void onFailure(String email, String password) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        callback.showProgressDialog(false);
        auth.ˏ(email).ॱ(new ExceptionForwarder(this)).ॱ(new AuthSuccessListener(this, auth,
                                                                                       email,
                                                                                       password));
    }

    final void handleProvidersError(Exception e) {
        ErrorLogger.error("Failed to fetch providers for the specified email.");
        ErrorLogger.error(e);
        // FirebaseApiNotAvailableException is reported as code 2 with the email-already-in-use
        // string. Any other exception is reported as code 0 with its localized message.
        if (e instanceof FirebaseApiNotAvailableException) {
            callback.onAuthError(new SelectionCallback(2,
                                                    ResourceUtils.getString(
                                                        R.string.email_already_in_use)));
        } else {
            callback.onAuthError(new SelectionCallback(0,
                                                    e.getLocalizedMessage()));
        }
    }

    void signInWithEmail(FirebaseAuth auth, String email, String password, ProviderList p) {
        providers = p.getProviders();
        // A null list and an empty list both give false, and a list with one entry gives true.
        // handleSignInResult reads this flag later, and it is what onAuthSuccess receives.
        hasProviders = providers != null && providers.size() > 0;
        auth.ˏ(email, password).ॱ((xy.OnFailureListener) this::handleSignInError).ॱ(this::handleSignInResult);
    }

    private void handleSignInError(Exception e) {
        // Reported as code 1 with the exception's message, and not logged.
        callback.onAuthError(new SelectionCallback(1,
                                                e.getLocalizedMessage()));
    }

    private void handleSignInResult(AuthResult result) {
        final FirebaseUser user = result.getUser();
        Logger2.info("Successfully logged in with email and password");
        // With providers the user's data is synced; without them, updateUser is called with true
        // instead. In both branches the user is saved only after onSuccess. A failure reaches the
        // view as onAuthError(null), so the view gets no message.
        if (hasProviders) {
            syncUserData (user, new AccountSyncHelper.SyncCallback() {
                @Override
                public void onSuccess() {
                    AccountUtils.saveUser(user);
                    callback.onAuthSuccess(hasProviders);
                }

                @Override
                public void onFailure(Exception e) {
                    ErrorLogger.error("Failed to complete sign in");
                    ErrorLogger.error(e);
                    callback.onAuthError(null);
                }
            });
        } else {
            updateUser(user, true, new AccountSyncHelper.SyncCallback() {
                @Override
                public void onSuccess() {
                    AccountUtils.saveUser(user);
                    callback.onAuthSuccess(hasProviders);
                }

                @Override
                public void onFailure(Exception e) {
                    ErrorLogger.error("Failed to complete registration");
                    ErrorLogger.error(e);
                    callback.onAuthError(null);
                }
            });
        }
    }

    @Override
    public void onCredentialRequired(String email, String password, AuthCredential credential) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The lambda passes the ProviderList it receives to linkWithEmail, together with the
        // email, password and credential captured here.
        callback.showProgressDialog(true);
        auth.ˏ(email).ॱ((xy.OnFailureListener) this::handleProviderLookupError).ॱ((ProviderList l) -> linkWithEmail(
            auth, email, password, credential, l));
    }

    final void handleProviderLookupError(Exception e) {
        // Same split as handleProvidersError, except that the email-in-use branch is not logged.
        if (e instanceof FirebaseApiNotAvailableException) {
            callback.onAuthError(new SelectionCallback(2,
                                                    ResourceUtils.getString(
                                                        R.string.email_already_in_use)));
        } else {
            ErrorLogger.error("Unable to fetch providers for the specified email.");
            ErrorLogger.error(e);
            callback.onAuthError(new SelectionCallback(0,
                                                    e.getLocalizedMessage()));
        }
    }

    final void linkWithEmail(FirebaseAuth auth, String email, String password,
                             AuthCredential credential, ProviderList l) {
        providers = l.getProviders();
        hasProviders = providers != null && providers.size() > 0;
        // Success goes to AuthResultHandler, which is given this handler, the credential and auth.
        // Failure goes to handleRegisterError as code 1.
        auth.ˏ(email, password).ॱ((xy.OnFailureListener) this::handleRegisterError).ॱ(new AuthResultHandler(this, credential, auth));
    }

    final void handleRegisterError(Exception e) {
        callback.onAuthError(new SelectionCallback(1,
                                                e.getLocalizedMessage()));
    }

    final void onCredentialLinked(AuthCredential credential, FirebaseAuth auth, AuthResult result) {
        FirebaseUser user = result.getUser();
        // This user, taken from the first result, is the one later synced and saved in
        // onLinkedSignIn. The AuthResult of the second call is passed there but never read.
        user.ˊ(credential);
        auth.ॱ();
        auth.ˏ(credential).ॱ((xy.OnFailureListener) this::handleLinkError).ॱ((AuthResult r) -> onLinkedSignIn(
            user, r));
    }

    final void handleLinkError(Exception e) {
        ErrorLogger.error("Failed to link with email and password");
        ErrorLogger.error(e);
        callback.onAuthError(new SelectionCallback(0, e.getLocalizedMessage()));
    }

    final void onLinkedSignIn(final FirebaseUser user, AuthResult result) {
        Logger2.info("Successfully logged in with email and password");
        // Syncs whatever hasProviders is, unlike handleSignInResult, but still hands onAuthSuccess
        // the flag from the most recent provider lookup.
        syncUserData (user, new AccountSyncHelper.SyncCallback() {
            @Override
            public void onSuccess() {
                AccountUtils.saveUser(user);
                callback.onAuthSuccess(hasProviders);
            }

            @Override
            public void onFailure(Exception e) {
                ErrorLogger.error("Failed to complete sign in after linking account");
                ErrorLogger.error(e);
                callback.onAuthError(null);
            }
        });
    }
}
