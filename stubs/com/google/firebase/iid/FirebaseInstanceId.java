// Stand-in for Firebase Instance ID: there is no messaging server, so the push token is one made on
// the device (random, the same for the whole process) that no message can ever reach.
package com.google.firebase.iid;

/** Instance id of the app and its push token. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    /** The instance (getInstance). */
    public static FirebaseInstanceId ˋ() {
        return INSTANCE;
    }

    private final String token = java.util.UUID.randomUUID().toString();

    /** The push token (getToken). */
    public String ˏ() {
        return token;
    }
}
