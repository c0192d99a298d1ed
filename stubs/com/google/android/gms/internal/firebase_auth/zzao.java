// Stand-in for Firebase Auth's com.google.android.gms.internal.firebase_auth.zzao.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/** Token answer of the remote auth service; it keeps only a refresh token it is handed, and parcels nothing. */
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

    private String refreshToken;

    /** The refresh token it was handed, or null. */
    public String zzap() {
        return refreshToken;
    }

    /** Keeps the refresh token. */
    public void zzr(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /** The ID token; the stand-in has none and returns null. */
    public String zzaw() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
