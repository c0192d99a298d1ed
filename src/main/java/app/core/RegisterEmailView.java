package app.core;

/**
 * The e-mail sign-up screen as its presenter sees it.
 */
public interface RegisterEmailView {

    void showProgress(boolean display);

    /** Signed up; true when the e-mail already had an account, false for a new one. */
    void onRegisterResult(boolean forcePrompt);

    void onRegisterFailed(SelectionCallback error);

    void onRegisterDone();

    void dismissProgress();

    BaseCalligraphyActivity getRegisterHost();

    /** The e-mail belongs to an account of another sign-in method (the flow, or null). */
    void showAuthError(String accountText, AuthFlow authKind);
}
