// Stand-in for Play services' com.google.android.gms.internal.firebase_auth.zzc (parcel helpers).
package com.google.android.gms.internal.firebase_auth;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

/**
 * Writes and reads binder call arguments: a parcelable as a presence flag then its contents, an
 * interface as its binder.
 */
public final class zzc {

    private zzc() {
    }

    public static <T> T zza(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void zza(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void zza(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** Writes nothing: the Firebase Auth stand-in's settings are not parcelable. */
    public static void zza(Parcel parcel, ActionCodeSettings value) {
    }

    /** Writes nothing: the Firebase Auth stand-in's credential is not parcelable. */
    public static void zza(Parcel parcel, EmailAuthCredential value) {
    }

    /** Writes nothing: the Firebase Auth stand-in's profile change is not parcelable. */
    public static void zza(Parcel parcel, UserProfileChangeRequest value) {
    }
}
