// Stand-in for Firebase Auth's FacebookAuthProvider: turns the chosen Facebook account into a credential.
package com.google.firebase.auth;

/** Facebook credentials for the on-device accounts. */
public final class FacebookAuthProvider {

    private FacebookAuthProvider() {
    }

    /** @param accessToken with the stand-in Facebook login this is the chosen account's e-mail */
    public static AuthCredential getCredential(String accessToken) {
        return new ProviderAuthCredential("facebook.com", accessToken);
    }
}
