// Stand-in for Play services' com.google.android.gms.internal.firebase_auth.zzc (parcel helpers).
package com.google.android.gms.internal.firebase_auth;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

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
}
