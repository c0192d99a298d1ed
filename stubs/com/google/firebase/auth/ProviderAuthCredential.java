// Stand-in for the provider credentials of Firebase Auth (Google, Facebook): the chosen account.
package com.google.firebase.auth;

/**
 * Credential of an identity provider. The stand-in sign-in screens hand over the e-mail of the
 * account the user (or test) picked; it signs in or creates the on-device account with that e-mail.
 */
class ProviderAuthCredential extends AuthCredential {

    private final String provider;
    private final String email;

    ProviderAuthCredential(String provider, String email) {
        this.provider = provider;
        this.email = email;
    }

    @Override
    public String getProvider() {
        return provider;
    }

    String getEmail() {
        return email;
    }
}
