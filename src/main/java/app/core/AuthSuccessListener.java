/*
 * Success callback that continues an email sign-in by passing its captured auth, email and
 * password to the handler's signInWithEmail.
 */
package app.core;

import com.google.firebase.auth.FirebaseAuth;

class AuthSuccessListener implements SuccessCallback {
    private final EmailAuthHandler handler;
    private final FirebaseAuth auth;
    private final String email;
    private final String password;

    public AuthSuccessListener(EmailAuthHandler handler, FirebaseAuth auth, String email, String password) {
        this.handler = handler;
        this.auth = auth;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSuccess(Object providers) {
        // Casts the result to ProviderList; a result of another type throws ClassCastException.
        handler.signInWithEmail(auth, email, password, (ProviderList) providers);
    }
}
