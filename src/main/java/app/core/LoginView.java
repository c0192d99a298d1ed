package app.core;

/**
 * Presenter of the forgot-password screen: sends the reset e-mail for an address.
 */
public interface LoginView {

    void requestPasswordReset(String email);

    /** Drops the screen; results arriving later are ignored. */
    void detach();
}
