/*
 * Failure listener that keeps the credential and login key of one sign-in attempt and hands them,
 * with the exception raised, to the ResponseListener's handleSignInError.
 */
package app.core;

import com.google.firebase.auth.AuthCredential;

class SignInFailureListener implements CompletionListener {
    private final ResponseListener target;
    private final AuthCredential credential;
    private final String loginKey;

    public SignInFailureListener(ResponseListener target, AuthCredential credential, String loginKey) {
        this.target = target;
        this.credential = credential;
        this.loginKey = loginKey;
    }

    @Override
    public void onFailure(Exception exception) {
        target.handleSignInError(credential, loginKey, exception);
    }
}
