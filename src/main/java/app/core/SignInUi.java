package app.core;

/**
 * Presenter of the log-in screen's Google and Facebook sign-in.
 */
public interface SignInUi {

    void signInWithGoogle();

    void signInWithFacebook();

    /** The user confirmed signing in to the existing account of the e-mail through the flow. */
    void confirmEmail(String email, AuthFlow authFlow);

    /** Drops the screen; results arriving later are ignored. */
    void release();
}
