package app.core;

import com.lanvozo.andrognito.R;

/**
 * Google and Facebook log-in. This build has no Google or Facebook sign-in client, so each
 * request is answered with the "sign-in service unavailable" error (code 2) on the screen.
 */
public class LoginOAuthPresenter implements SignInUi {

    private CredentialCallback view;

    public LoginOAuthPresenter(CredentialCallback view) {
        this.view = view;
    }

    @Override
    public void signInWithGoogle() {
        reportUnavailable();
    }

    @Override
    public void signInWithFacebook() {
        reportUnavailable();
    }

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
