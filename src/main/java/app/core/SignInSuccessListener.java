/*
 * Success callback for one sign-in attempt: it keeps the credential, FirebaseAuth instance and
 * login key, casts the delivered object to ProviderList and passes all four to the
 * ResponseListener's onProvidersFetched.
 */
package app.core;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

class SignInSuccessListener implements ResultCallback {
    private final ResponseListener target;
    private final AuthCredential credential;
    private final FirebaseAuth auth;
    private final String loginKey;

    public SignInSuccessListener(ResponseListener target, AuthCredential credential, FirebaseAuth auth, String loginKey) {
        this.target = target;
        this.credential = credential;
        this.auth = auth;
        this.loginKey = loginKey;
    }

    @Override
    public void onSuccess(Object object) {
        target.onProvidersFetched(credential, auth, loginKey, (ProviderList) object);
    }
}
