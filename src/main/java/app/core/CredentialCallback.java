/*
 * Contract, extending SelectableView, for receiving a ready AuthCredential with a string and an
 * email-check result with its AuthFlow.
 */
package app.core;

import com.google.firebase.auth.AuthCredential;

public interface CredentialCallback extends SelectableView {
    void onCredentialReady(AuthCredential authCredential, String str);

    void onEmailChecked(String str, AuthFlow authFlow);
}
