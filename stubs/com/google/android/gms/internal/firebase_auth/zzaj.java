// Stand-in for Firebase Auth's com.google.android.gms.internal.firebase_auth.zzaj.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/** Account info answer of the remote auth service; the callers only pass it on, so it carries no fields. */
public class zzaj implements Parcelable {

    public static final Creator<zzaj> CREATOR = new Creator<zzaj>() {
        @Override
        public zzaj createFromParcel(Parcel in) {
            return new zzaj();
        }

        @Override
        public zzaj[] newArray(int size) {
            return new zzaj[size];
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
