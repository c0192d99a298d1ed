// Stand-in for Firebase Auth's EmailAuthProvider, under the app's name app.core.EmailCredentials:
// the credential of an e-mail and password.
package app.core;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthCredential;

/** Makes the e-mail/password credential (provider "password"). */
public final class EmailCredentials {

    private EmailCredentials() {
    }

    public static AuthCredential create(String email, String password) {
        return new EmailAuthCredential(email, password);
    }
}
