/*
 * Success callback that passes a completed authentication result to an EmailAuthHandler, along
 * with the credential and FirebaseAuth instance captured at construction, so the handler receives
 * all three together.
 */
package app.core;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

class AuthResultHandler implements SuccessCallback {

    private final EmailAuthHandler callback;
    private final AuthCredential credential;
    private final FirebaseAuth auth;

    public AuthResultHandler(EmailAuthHandler callback, AuthCredential credential, FirebaseAuth auth ) {
        this.callback = callback;
        this.credential = credential;
        this.auth = auth;
    }

    @Override
    public void onSuccess(Object object) {
        // Casts the untyped success payload to AuthResult; a payload of any other type throws
        // ClassCastException.
        callback.onCredentialLinked(credential, auth, (AuthResult) object);
    }
}
