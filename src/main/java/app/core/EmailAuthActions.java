package app.core;

/**
 * E-mail sign-up as the sign-up screen's presenter starts it: sign up with a name, e-mail and
 * password, or sign in through the flow of the e-mail's existing account to link the e-mail to it.
 */
public interface EmailAuthActions {

    void fetchProviders(String tcId, String email, String password);

    void startProviderSignIn(String email, AuthFlow authFlow);
}
