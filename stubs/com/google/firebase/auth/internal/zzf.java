// Stand-in for Firebase Auth's internal AuthResult implementation (com.google.firebase.auth.internal.zzf).
package com.google.firebase.auth.internal;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

/** AuthResult holding the signed-in user. */
public class zzf implements AuthResult {

    private final zzl user;

    public zzf(zzl user) {
        this.user = user;
    }

    @Override
    public FirebaseUser getUser() {
        return user;
    }

    @Override
    public FirebaseUser ˏ() {
        return user;
    }
}
