// Stand-in for Firebase's FirebaseApp (com.google.firebase.FirebaseApp).
package com.google.firebase;

/** The Firebase app an auth request belongs to; the bundled auth requests only pass it on. */
public class FirebaseApp {
}
