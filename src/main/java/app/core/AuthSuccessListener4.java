package app.core;

import com.google.firebase.auth.AuthResult;

/**
 * The cast assumes the success value is an AuthResult; any other type throws ClassCastException.
 */
class AuthSuccessListener4 implements ResultCallback {
    private final ResponseListener target;

    public AuthSuccessListener4(ResponseListener target) {
        this.target = target;
    }

    @Override
    public void onSuccess(Object object) {
        target.handleSignInSuccess((AuthResult) object);
    }
}
