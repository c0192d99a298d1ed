// Stand-in for Firebase Auth's internal FirebaseUser implementation (com.google.firebase.auth.internal.zzl).
package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;

/** A user of the on-device account store, identified by its uid. */
public class zzl extends FirebaseUser {

    public zzl(String uid) {
        super(uid);
    }
}
