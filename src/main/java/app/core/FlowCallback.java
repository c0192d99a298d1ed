package app.core;

import com.google.firebase.auth.AuthCredential;

/**
 * The screen of a Google or Facebook sign-in: progress, the result (true when the account
 * already existed), errors, and an account collision that needs the account's password or one of
 * its other providers.
 */
public interface FlowCallback {

    void setProgress(boolean isRegister);

    void complete(boolean existing);

    void complete(SelectionCallback error);

    void promptCredential(AuthCredential credential, String email);

    void promptFlow(String email, AuthFlow authFlow);
}
