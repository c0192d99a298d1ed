/*
 * Forwards a sign-in success result to the owning LinkingListener, passing it on as a Firebase
 * AuthResult.
 */
package app.core;

import com.google.firebase.auth.AuthResult;

class AuthResultListener implements SuccessCallback {
    private final LinkingListener owner;

    public AuthResultListener(LinkingListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the result is not an AuthResult.
        owner.signInComplete((AuthResult) result);
    }
}
