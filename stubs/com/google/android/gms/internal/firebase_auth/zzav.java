// Stand-in for Firebase Auth's com.google.android.gms.internal.firebase_auth.zzav.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/** Profile answer of the remote auth service; the callers only pass it on, so it carries no fields. */
public class zzav implements Parcelable {

    public static final Creator<zzav> CREATOR = new Creator<zzav>() {
        @Override
        public zzav createFromParcel(Parcel in) {
            return new zzav();
        }

        @Override
        public zzav[] newArray(int size) {
            return new zzav[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
