// Stand-in for Firebase's FirebaseApiNotAvailableException: the service asked for is not there.
package com.google.firebase;

/** Reported when an operation needs a service the on-device stand-ins do not have. */
public class FirebaseApiNotAvailableException extends FirebaseException {

    public FirebaseApiNotAvailableException(String message) {
        super(message);
    }
}
