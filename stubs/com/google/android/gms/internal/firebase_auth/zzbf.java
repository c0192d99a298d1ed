// Stand-in for Firebase Auth's com.google.android.gms.internal.firebase_auth.zzbf (credential request).
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A provider credential as sent to the remote auth service: the provider id and its tokens. Nothing
 * reads it back here, so it has no creator.
 */
public class zzbf implements Parcelable {

    private final String providerId;
    private final String idToken;
    private final String accessToken;

    public zzbf(String providerId, String idToken, String accessToken) {
        this.providerId = providerId;
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeString(idToken);
        dest.writeString(accessToken);
    }
}
