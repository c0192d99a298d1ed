// Stand-in for Firebase Auth's PhoneAuthProvider: only its verification callbacks type.
package com.google.firebase.auth;

/** Holder of the phone verification callbacks. */
public class PhoneAuthProvider {

    /** Told when a phone number has been verified. */
    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);
    }
}
