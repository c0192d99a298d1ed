// Stand-in for Play services' com.google.android.gms.common.internal.AuthAccountRequest.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Request for an auth account passed to the sign-in service; the callers only pass it through, so it carries no fields. */
public final class AuthAccountRequest implements Parcelable {

    public static final Creator<AuthAccountRequest> CREATOR = new Creator<AuthAccountRequest>() {
        @Override
        public AuthAccountRequest createFromParcel(Parcel in) {
            return new AuthAccountRequest();
        }

        @Override
        public AuthAccountRequest[] newArray(int size) {
            return new AuthAccountRequest[size];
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
