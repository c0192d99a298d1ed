/*
 * Success listener that captures a FirebaseAuth, an email, a password and a token at construction,
 * then passes them with the fetched ProviderList to EmailRegistrationHandler.onProvidersFetched.
 */
package app.core;

import com.google.firebase.auth.FirebaseAuth;

class ProvidersFetchSuccessListener
implements nq {
    private final EmailRegistrationHandler target;
    private final FirebaseAuth auth;
    private final String email;
    private final String password;
    private final String token;

    public ProvidersFetchSuccessListener(EmailRegistrationHandler handler, FirebaseAuth firebaseAuth, String string2, String string3, String string4) {
        this.target = handler;
        this.auth = firebaseAuth;
        this.email = string2;
        this.password = string3;
        this.token = string4;
    }

    @Override
    public void onSuccess(Object object) {
        // Casts the result to ProviderList, so a result of any other type throws
        // ClassCastException.
        this.target.onProvidersFetched(this.auth, this.email, this.password, this.token, (ProviderList)object);
    }
}
