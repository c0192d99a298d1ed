/*
 * Adapts the untyped onSuccess of ResultCallback to LinkingListener by casting the result to
 * AuthResult and pairing it with the user given at construction; any other result type throws
 * ClassCastException.
 */
package app.core;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

class AuthResultCallback implements ResultCallback {

    private final LinkingListener callback;
    private final FirebaseUser user;

    public AuthResultCallback(LinkingListener callback, FirebaseUser user) {
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void onSuccess(Object result) {
        callback.onLinkSuccess(user, (AuthResult) result);
    }
}
