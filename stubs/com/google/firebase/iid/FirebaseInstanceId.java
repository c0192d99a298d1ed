// Stand-in for Firebase Instance ID: there is no messaging server, so no push token is ever issued.
package com.google.firebase.iid;

/** Instance id of the app; the stand-in has no push token to give. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    /** The instance (getInstance). */
    public static FirebaseInstanceId ˋ() {
        return INSTANCE;
    }

    /** The push token (getToken): null, as no messaging server issued one. */
    public String ˏ() {
        return null;
    }
}
