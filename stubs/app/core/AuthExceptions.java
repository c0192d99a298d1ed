// Stand-in for Firebase Auth's mapping of service statuses to exceptions, bundled as app.core.AuthExceptions.
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;

/** Turns a failed status into an exception; the stand-in maps none. */
final class AuthExceptions {

    private AuthExceptions() {
    }

    /** Returns null. */
    static FirebaseException fromStatus(Status status) {
        return null;
    }

    /** Returns null. */
    static FirebaseException withCredential(Status status, PhoneAuthCredential credential) {
        return null;
    }
}
