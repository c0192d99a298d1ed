package app.core;

import com.google.firebase.auth.AuthCredential;

/**
 * Presenter of the e-mail log-in screen.
 */
public interface LoginEmailPresenter {

    void loginWithEmail(String email, String password);

    /** Signs in with the e-mail and password, then links the pending provider credential. */
    void linkWithEmail(String email, String password, AuthCredential credential);

    /** Drops the screen; no request starts after it. */
    void detach();
}
