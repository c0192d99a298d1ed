// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException: the e-mail or credential is taken.
package com.google.firebase.auth;

/** The e-mail or credential already belongs to an account, e.g. "ERROR_EMAIL_ALREADY_IN_USE". */
public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    public FirebaseAuthUserCollisionException(String errorCode, String message) {
        super(errorCode, message);
    }
}
