package app.core;

/**
 * The e-mail log-in screen as its presenter sees it.
 */
public interface LoginEmailView {

    void showProgressDialog(boolean isEmail);

    /** Signed in; true when the account already existed, false when it is new. */
    void onAuthSuccess(boolean isEmail);

    /** Signing in failed; null for an error without code or message. */
    void onAuthError(SelectionCallback error);

    void showRegisterProgress();

    void dismissProgressDialog();

    ActivityTransitions getHostActivity();
}
