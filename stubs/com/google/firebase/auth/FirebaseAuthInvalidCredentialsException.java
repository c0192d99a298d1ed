// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException: wrong password or bad input.
package com.google.firebase.auth;

/** The credential is wrong or malformed, e.g. error code "ERROR_WRONG_PASSWORD". */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {

    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode, message);
    }
}
