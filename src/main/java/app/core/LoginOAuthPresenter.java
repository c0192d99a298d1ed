package app.core;

import com.google.firebase.auth.AuthCredential;

import com.lanvozo.andrognito.R;

/**
 * Google and Facebook log-in through ProviderSignIn. Signing in through another provider of an
 * existing account is answered with the "sign-in service unavailable" error (code 2).
 */
public class LoginOAuthPresenter implements SignInUi {

    private CredentialCallback view;

    public LoginOAuthPresenter(CredentialCallback view) {
        this.view = view;
    }

    @Override
    public void signInWithGoogle() {
        ProviderSignIn.signInWithGoogle(callback);
    }

    @Override
    public void signInWithFacebook() {
        ProviderSignIn.signInWithFacebook(callback);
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
        public void complete(Boolean existing) {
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
        reportUnavailable();
    }

    @Override
    public void release() {
        view = null;
    }

    private void reportUnavailable() {
        if (view != null) {
            view.onLoginError(new SelectionCallback(2, ResourceUtils.getString(R.string.auth_service_unavailable)));
        }
    }
}
