package app.core;

import com.google.firebase.auth.AuthCredential;

/**
 * The Google and Facebook sign-up screen as its presenter sees it.
 */
public interface RegisterView {

    /** Signed up; true when the account already existed, false for a new one. */
    void onRegistrationResult(boolean success);

    void onError(SelectionCallback e);

    ActivityTransitions getFlowListener();

    void showProgress(boolean isRegister);

    void showLoading();

    void dismissProgress();

    /** The e-mail belongs to an account of another sign-in method (the flow, or null). */
    void showAccountExistsDialog(String email, AuthFlow authFlow);

    /** A provider credential to link after signing in to the e-mail's password account. */
    void onCredentialReceived(AuthCredential credential, String accountType);
}
