// Stand-in for Firebase Auth's com.google.android.gms.internal.firebase_auth.zzx.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/** User info answer of the remote auth service; the callers only pass it on, so it carries no fields. */
public class zzx implements Parcelable {

    public static final Creator<zzx> CREATOR = new Creator<zzx>() {
        @Override
        public zzx createFromParcel(Parcel in) {
            return new zzx();
        }

        @Override
        public zzx[] newArray(int size) {
            return new zzx[size];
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
