// Stand-in for Play services' com.google.android.gms.internal.auth.zzc (parcel helpers).
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads binder call arguments: a parcelable as a presence flag then its contents, a boolean as an int. */
public final class zzc {

    private zzc() {
    }

    public static <T> T zza(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static boolean zza(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
