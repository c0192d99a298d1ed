package app.core;

/**
 * Presenter of the sign-up screens: e-mail sign-up, and Google or Facebook sign-up.
 */
public interface RegisterPresenter {

    void register(String name, String email, String password);

    void startGoogleSignIn();

    void startFacebookSignIn();

    /** Signs in through the flow of the e-mail's existing account so the new method is linked. */
    void linkAccount(String email, AuthFlow authFlow);

    /** Drops the screen; results arriving later are ignored. */
    void detach();
}
