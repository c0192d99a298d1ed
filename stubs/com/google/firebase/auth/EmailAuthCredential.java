// Stand-in for Firebase Auth's EmailAuthCredential: an e-mail and password.
package com.google.firebase.auth;

/** E-mail and password credential (provider "password"). */
public class EmailAuthCredential extends AuthCredential {

    private final String email;
    private final String password;

    public EmailAuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public String getProvider() {
        return "password";
    }

    /** The e-mail. */
    public String ॱ() {
        return email;
    }

    /** The password. */
    public String ˊ() {
        return password;
    }

    /** This credential, to be used for the given user (the stand-in keeps no link state in it). */
    public EmailAuthCredential ॱ(FirebaseUser user) {
        return this;
    }
}
