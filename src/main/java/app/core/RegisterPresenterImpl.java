package app.core;

import android.app.Activity;

import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

import com.lanvozo.andrognito.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Signs up through Firebase Auth. E-mail sign-up looks up the e-mail's providers, creates the
 * account and sets the name as its display name; an e-mail already used by another sign-in method
 * is reported to the screen. Google and Facebook sign-up, and linking a provider to the e-mail's
 * existing account, go through ProviderAuthFlow.
 */
public class RegisterPresenterImpl implements RegisterPresenter {

    private RegisterEmailView emailView;
    private RegisterView providerView;
    private ProviderAuthFlow providerFlow;

    public RegisterPresenterImpl(RegisterEmailView view) {
        this.emailView = view;
    }

    public RegisterPresenterImpl(RegisterView view) {
        this.providerView = view;
    }

    @Override
    public void register(final String name, final String email, final String password) {
        if (emailView == null) {
            return;
        }
        emailView.showProgress(true);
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
                        createAccount(auth, name, email, password, providers != null && !providers.isEmpty());
                    }
                });
    }

    private void createAccount(FirebaseAuth auth, final String name, final String email, String password,
                               final boolean existing) {
        auth.ˎ(email, password)
                .addOnFailureListener(new CompletionListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof FirebaseAuthUserCollisionException) {
                            if (emailView != null) {
                                emailView.dismissProgress();
                                emailView.showAuthError(email, null);
                            }
                        } else {
                            ErrorLogger.log(e);
                            fail(1, e.getLocalizedMessage());
                        }
                    }
                })
                .addOnSuccessListener(new SuccessCallback<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult result) {
                        setDisplayName(result.getUser(), name, existing);
                    }
                });
    }

    private void setDisplayName(FirebaseUser user, String name, final boolean existing) {
        user.ˎ(new UserProfileChangeRequest.If().ˎ(name).ˋ())
                .addOnFailureListener(new CompletionListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ErrorLogger.log(e);
                        fail(1, e.getLocalizedMessage());
                    }
                })
                .addOnSuccessListener(new SuccessCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (emailView != null) {
                            emailView.onRegisterResult(existing);
                        }
                    }
                });
    }

    @Override
    public void startGoogleSignIn() {
        if (providerView != null) {
            providerFlow().onStart();
        }
    }

    @Override
    public void startFacebookSignIn() {
        if (providerView != null) {
            providerFlow().onCancel();
        }
    }

    /**
     * The provider flow of the screen's activity, made once: onStart signs in with Google, onCancel
     * with Facebook, and onResult links the credential it kept from a collision.
     */
    private ProviderAuthFlow providerFlow() {
        if (providerFlow == null) {
            providerFlow = new ProviderAuthFlow(new WeakReference<>((Activity) providerView.getFlowListener()), providerCallback);
        }
        return providerFlow;
    }

    /** Hands the provider sign-in's outcome to the screen while it is attached. */
    private final FlowCallback providerCallback = new FlowCallback() {
        @Override
        public void setProgress(boolean isRegister) {
            if (providerView != null) {
                providerView.showProgress(isRegister);
            }
        }

        @Override
        public void complete(boolean existing) {
            if (providerView != null) {
                providerView.onRegistrationResult(existing);
            }
        }

        @Override
        public void complete(SelectionCallback error) {
            fail(error.getCode(), error.getMessage());
        }

        @Override
        public void promptCredential(AuthCredential credential, String email) {
            if (providerView != null) {
                providerView.dismissProgress();
                providerView.onCredentialReceived(credential, email);
            }
        }

        @Override
        public void promptFlow(String email, AuthFlow authFlow) {
            if (providerView != null) {
                providerView.dismissProgress();
                providerView.showAccountExistsDialog(email, authFlow);
            }
        }
    };

    /** Signs in through the flow of the e-mail's existing account, then links the new provider to it. */
    @Override
    public void linkAccount(String email, AuthFlow authFlow) {
        if (providerView != null) {
            providerFlow().onResult(email, authFlow);
        }
    }

    @Override
    public void detach() {
        emailView = null;
        providerView = null;
    }

    private void fail(int code, String message) {
        SelectionCallback error = new SelectionCallback(code, message);
        if (emailView != null) {
            emailView.dismissProgress();
            emailView.onRegisterFailed(error);
        }
        if (providerView != null) {
            providerView.dismissProgress();
            providerView.onError(error);
        }
    }
}
