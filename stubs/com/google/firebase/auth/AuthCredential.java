// Stand-in for Firebase Auth's AuthCredential: what a sign-in presents to the on-device accounts.
package com.google.firebase.auth;

/**
 * A sign-in credential. Provider credentials (Google, Facebook) name the account the user chose
 * by its e-mail; nothing is checked with a server.
 */
public abstract class AuthCredential {

    /** Provider id: "password", "google.com", "facebook.com" or "phone". */
    public abstract String getProvider();
}
