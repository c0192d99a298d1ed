package app.core;

import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.facebook.login.LoginManager;

import com.lanvozo.andrognito.R;

import java.util.List;

/**
 * Google and Facebook sign-in into Firebase, as ProviderAuthFlow does it: the account picked by
 * the provider becomes a credential; the providers of its e-mail are looked up, then Firebase signs
 * in with it. A cancelled pick ends with code 0; an e-mail already used by a password-only account
 * asks for that password; one used by other providers is reported with the e-mail.
 */
public class ProviderSignIn {

    private ProviderSignIn() {
    }

    public static void signInWithGoogle(FlowCallback callback) {
        GoogleSignInAccount account = GoogleSignIn.pickAccount();
        signIn(account == null ? null : GoogleAuthProvider.getCredential(account.getIdToken(), null),
                account == null ? null : account.getEmail(), callback);
    }

    public static void signInWithFacebook(FlowCallback callback) {
        String token = LoginManager.logIn();
        signIn(token == null ? null : FacebookAuthProvider.getCredential(token), token, callback);
    }

    private static void signIn(final AuthCredential credential, final String email, final FlowCallback callback) {
        if (credential == null) {
            callback.complete(new SelectionCallback(0, null));
            return;
        }
        callback.setProgress(false);
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.fetchProvidersForEmail(email)
                .addOnFailureListener(new CompletionListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof FirebaseApiNotAvailableException) {
                            callback.complete(new SelectionCallback(2, ResourceUtils.getString(R.string.use_offline_version)));
                        } else {
                            ErrorLogger.log(e);
                            callback.complete(new SelectionCallback(0, e.getLocalizedMessage()));
                        }
                    }
                })
                .addOnSuccessListener(new SuccessCallback<ProviderList>() {
                    @Override
                    public void onSuccess(ProviderList providerList) {
                        List<String> providers = providerList.getProviders();
                        signInWithCredential(auth, credential, email, providers, callback);
                    }
                });
    }

    private static void signInWithCredential(FirebaseAuth auth, final AuthCredential credential, final String email,
                                             final List<String> providers, final FlowCallback callback) {
        final boolean existing = providers != null && providers.size() > 0;
        auth.signInWithCredential(credential)
                .addOnFailureListener(new CompletionListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof FirebaseAuthUserCollisionException) {
                            if (providers.size() == 1 && providers.contains("password")) {
                                callback.promptCredential(credential, email);
                            } else {
                                callback.promptFlow(email, null);
                            }
                        } else {
                            ErrorLogger.log(e);
                            callback.complete(new SelectionCallback(1, e.getLocalizedMessage()));
                        }
                    }
                })
                .addOnSuccessListener(new SuccessCallback<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult result) {
                        callback.complete(existing);
                    }
                });
    }
}
