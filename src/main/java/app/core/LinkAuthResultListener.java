/*
 * Forwards a success result, cast to AuthResult, to the owner's onAuthResult with the stored
 * FirebaseAuth; any other result type throws ClassCastException.
 */
package app.core;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

class LinkAuthResultListener implements SuccessCallback {
    private final LinkCallback owner;
    private final FirebaseAuth auth;

    public LinkAuthResultListener(LinkCallback owner, FirebaseAuth auth) {
        this.owner = owner;
        this.auth = auth;
    }

    @Override
    public void onSuccess(Object o) {
        owner.onAuthResult(auth, (AuthResult) o);
    }
}
