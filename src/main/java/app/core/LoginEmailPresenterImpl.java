package app.core;

import com.google.firebase.auth.AuthCredential;

/**
 * Presenter of the e-mail log-in screen: hands the screen's log-in and linking to
 * {@link EmailAuthHandler}, which reports to the screen.
 */
public class LoginEmailPresenterImpl implements LoginEmailPresenter {

    private AuthCallback handler;

    public LoginEmailPresenterImpl(LoginEmailView view) {
        handler = new EmailAuthHandler(view);
    }

    @Override
    public void loginWithEmail(String email, String password) {
        if (handler != null) {
            handler.onFailure(email, password);
        }
    }

    @Override
    public void linkWithEmail(String email, String password, AuthCredential credential) {
        if (handler != null) {
            handler.onCredentialRequired(email, password, credential);
        }
    }

    /** No new request starts; one already running still reports to the screen. */
    @Override
    public void detach() {
        handler = null;
    }
}
