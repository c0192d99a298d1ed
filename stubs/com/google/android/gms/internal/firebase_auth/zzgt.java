// Stand-in for Firebase Auth's com.google.android.gms.internal.firebase_auth.zzgt (protobuf message base).
package com.google.android.gms.internal.firebase_auth;

/** Base type of the protobuf messages the auth wrappers are paired with (see app.core.ProtoWrapper). */
public abstract class zzgt {
}
