package app.core;

import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import com.lanvozo.andrognito.R;

import java.util.List;

/**
 * Signs in with e-mail and password through Firebase Auth. The providers of the e-mail are
 * looked up first, so the screen learns whether the account already existed. Errors carry code
 * 2 when the service is unavailable, 1 when sign-in or linking was refused, 0 otherwise.
 */
public class LoginEmailPresenterImpl implements LoginEmailPresenter {

    private LoginEmailView view;

    public LoginEmailPresenterImpl(LoginEmailView view) {
        this.view = view;
    }

    @Override
    public void loginWithEmail(String email, String password) {
        signIn(email, password, null);
    }

    @Override
    public void linkWithEmail(String email, String password, AuthCredential credential) {
        signIn(email, password, credential);
    }

    @Override
    public void detach() {
        view = null;
    }

    private void signIn(final String email, final String password, final AuthCredential credential) {
        if (view == null) {
            return;
        }
        view.showProgressDialog(credential != null);
        final FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.fetchProvidersForEmail(email)
                .addOnFailureListener(new CompletionListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof FirebaseApiNotAvailableException) {
                            fail(2, ResourceUtils.getString(R.string.auth_service_unavailable));
                        } else {
                            ErrorLogger.log(e);
                            fail(0, e.getLocalizedMessage());
                        }
                    }
                })
                .addOnSuccessListener(new SuccessCallback<ProviderList>() {
                    @Override
                    public void onSuccess(ProviderList providerList) {
                        List<String> providers = providerList.getProviders();
                        boolean existing = providers != null && !providers.isEmpty();
                        signInWithPassword(auth, email, password, credential, existing);
                    }
                });
    }

    private void signInWithPassword(FirebaseAuth auth, String email, String password,
                                    final AuthCredential credential, final boolean existing) {
        auth.ˏ(email, password)
                .addOnFailureListener(new CompletionListener() {
                    @Override
                    public void onFailure(Exception e) {
                        fail(1, e.getLocalizedMessage());
                    }
                })
                .addOnSuccessListener(new SuccessCallback<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult result) {
                        if (credential == null) {
                            succeed(existing);
                        } else {
                            link(result, credential, existing);
                        }
                    }
                });
    }

    private void link(AuthResult result, AuthCredential credential, final boolean existing) {
        result.getUser().linkWithCredential(credential)
                .addOnFailureListener(new CompletionListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ErrorLogger.log(e);
                        fail(1, e.getLocalizedMessage());
                    }
                })
                .addOnSuccessListener(new SuccessCallback<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult linked) {
                        succeed(existing);
                    }
                });
    }

    private void succeed(boolean existing) {
        if (view != null) {
            view.onAuthSuccess(existing);
        }
    }

    private void fail(int code, String message) {
        if (view != null) {
            view.dismissProgressDialog();
            view.onAuthError(new SelectionCallback(code, message));
        }
    }
}
