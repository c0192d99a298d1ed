// Stand-in for Firebase Auth's AuthResult: the outcome of a sign-in.
package com.google.firebase.auth;

/** Result of a successful sign-in or sign-up. */
public interface AuthResult {

    /** The signed-in user. */
    FirebaseUser getUser();

    /** Same as {@link #getUser()}. */
    FirebaseUser ˏ();
}
