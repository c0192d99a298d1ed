/*
 * Success callback that casts the delivered object to a Firebase AuthResult and hands it to the
 * ResponseListener's handleSignInSuccess.
 */
package app.core;

import com.google.firebase.auth.AuthResult;

class CredentialSignInSuccessListener implements ResultCallback {
    private final ResponseListener target;

    public CredentialSignInSuccessListener(ResponseListener target) {
        this.target = target;
    }

    @Override
    public void onSuccess(Object object) {
        target.handleSignInSuccess((AuthResult) object);
    }
}
