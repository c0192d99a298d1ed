// Stand-in for Firebase Realtime Database's entry point: the on-device JSON tree.
package com.google.firebase.database;

import app.core.th;

/** Gives references into the JSON tree kept in a file on the device. */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root of the tree. */
    public th getReference() {
        return th.root();
    }

    /** The location of a path (keys separated by '/'). */
    public th getReference(String path) {
        return path == null || path.replace("/", "").isEmpty() ? th.root() : th.root().child(path);
    }
}
