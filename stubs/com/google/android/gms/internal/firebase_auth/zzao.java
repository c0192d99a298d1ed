// Stand-in for Firebase Auth's com.google.android.gms.internal.firebase_auth.zzao.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/** Token answer of the remote auth service; the callers only pass it on, so it carries no fields. */
public class zzao implements Parcelable {

    public static final Creator<zzao> CREATOR = new Creator<zzao>() {
        @Override
        public zzao createFromParcel(Parcel in) {
            return new zzao();
        }

        @Override
        public zzao[] newArray(int size) {
            return new zzao[size];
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
