package app.core;

import android.app.Activity;

import com.google.firebase.auth.AuthCredential;

import java.lang.ref.WeakReference;

/**
 * Google and Facebook log-in through ProviderAuthFlow, and signing in through another provider of
 * an existing account to link the new one.
 */
public class LoginOAuthPresenter implements SignInUi {

    private CredentialCallback view;

    public LoginOAuthPresenter(CredentialCallback view) {
        this.view = view;
    }

    private ProviderAuthFlow providerFlow;

    @Override
    public void signInWithGoogle() {
        if (view != null) {
            providerFlow().onStart();
        }
    }

    @Override
    public void signInWithFacebook() {
        if (view != null) {
            providerFlow().onCancel();
        }
    }

    /**
     * The provider flow of the screen's activity, made once: onStart signs in with Google, onCancel
     * with Facebook, and onResult links the credential it kept from a collision.
     */
    private ProviderAuthFlow providerFlow() {
        if (providerFlow == null) {
            providerFlow = new ProviderAuthFlow(new WeakReference<>((Activity) view.getActivityTransitions()), callback);
        }
        return providerFlow;
    }

    /** Hands the sign-in's outcome to the screen while it is attached. */
    private final FlowCallback callback = new FlowCallback() {
        @Override
        public void setProgress(boolean isRegister) {
            if (view != null) {
                view.showProgress(isRegister);
            }
        }

        @Override
        public void complete(boolean existing) {
            if (view != null) {
                view.onAuthResult(existing);
            }
        }

        @Override
        public void complete(SelectionCallback error) {
            if (view != null) {
                view.dismissProgress();
                view.onLoginError(error);
            }
        }

        @Override
        public void promptCredential(AuthCredential credential, String email) {
            if (view != null) {
                view.dismissProgress();
                view.onCredentialReady(credential, email);
            }
        }

        @Override
        public void promptFlow(String email, AuthFlow authFlow) {
            if (view != null) {
                view.dismissProgress();
                view.onEmailChecked(email, authFlow);
            }
        }
    };

    @Override
    public void confirmEmail(String email, AuthFlow authFlow) {
        if (view != null) {
            providerFlow().onResult(email, authFlow);
        }
    }

    @Override
    public void release() {
        view = null;
    }
}
