// Stand-in for Firebase Auth's converter of credentials to service requests, bundled as app.core.CredentialConverter.
package app.core;

import com.google.android.gms.internal.firebase_auth.zzbf;
import com.google.firebase.auth.AuthCredential;

/** Turns a credential into the request the remote service takes; the stand-in converts nothing. */
final class CredentialConverter {

    private CredentialConverter() {
    }

    /** Returns null. */
    static zzbf toRequest(AuthCredential credential) {
        return null;
    }
}
