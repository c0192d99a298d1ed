package app.core;

/**
 * Iface of Sign In Client.
 */
public interface SignInClient extends ApiDefinition.ApiClient {
    /**
     * These calls declare no RemoteException, so binder failures cannot escape as checked
     * exceptions.
     */
    void saveAccount(AccountAccessor account, boolean silent);

    void disconnect();

    void signIn(SignInCallbacks callbacks);

    void connect();
}
