// Stand-in for Firebase Auth's GoogleAuthProvider: turns the chosen Google account into a credential.
package com.google.firebase.auth;

/** Google credentials for the on-device accounts. */
public final class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    /**
     * @param idToken with the stand-in Google Sign-In this is the chosen account's e-mail
     * @param accessToken unused
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new ProviderAuthCredential("google.com", idToken);
    }
}
