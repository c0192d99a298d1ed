// Stand-in for Firebase Auth's FirebaseAuthInvalidUserException: no such account (or it is gone).
package com.google.firebase.auth;

/** The account does not exist, e.g. error code "ERROR_USER_NOT_FOUND". */
public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(errorCode, message);
    }
}
