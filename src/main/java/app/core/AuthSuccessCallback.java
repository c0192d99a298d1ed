/*
 * On success, casts the result to AuthResult and passes it with the stored key to the owner's
 * setDisplayName; a result of any other type throws ClassCastException.
 */
package app.core;

import com.google.firebase.auth.AuthResult;

class AuthSuccessCallback implements SuccessCallback {
    private final EmailRegistrationHandler owner;
    private final String key;

    public AuthSuccessCallback(EmailRegistrationHandler owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onSuccess(Object result) {
        this.owner.setDisplayName(this.key, (AuthResult) result);
    }
}
