/*
 * Reports the outcome of a sign-in attempt: either a credential is needed for the given email and
 * password, or the attempt failed.
 */
package app.core;

import com.google.firebase.auth.AuthCredential;

public interface AuthCallback {
    void onCredentialRequired(String email, String password, AuthCredential credential);
    void onFailure(String email, String password);

}
