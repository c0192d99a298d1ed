// Stand-in for Firebase Auth's FirebaseAuthException: an auth failure with an error code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/** An auth failure carrying Firebase's error code, e.g. "ERROR_WRONG_PASSWORD". */
public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /** Same as {@link #getErrorCode()}. */
    public String ˎ() {
        return errorCode;
    }
}
