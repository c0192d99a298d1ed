/*
 * Casts a success result to a Firebase AuthResult and passes it, with the stored owner, to
 * LinkCallback.access$3500.
 */
package app.core;

import com.google.firebase.auth.AuthResult;

class FirebaseAuthSuccessListener implements SuccessCallback {

    private final LinkCallback owner;

    public FirebaseAuthSuccessListener(LinkCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        LinkCallback.access$3500(owner, (AuthResult) result);
    }
}
