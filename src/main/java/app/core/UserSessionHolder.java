package app.core;

/**
 * The account that the stored key pair of the session belongs to.
 */
public final class UserSessionHolder {

    private static final UserSessionHolder INSTANCE = new UserSessionHolder();

    private volatile String boundEmail;

    private UserSessionHolder() {
    }

    public static UserSessionHolder getInstance() {
        return INSTANCE;
    }

    /** Binds the session's key pair to the account of this e-mail. */
    public void bindUser(String email) {
        boundEmail = email;
    }
}
