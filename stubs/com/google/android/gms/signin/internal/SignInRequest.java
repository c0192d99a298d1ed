// Stand-in for Play services' com.google.android.gms.signin.internal.SignInRequest.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Request sent to the sign-in service; the callers only pass it through, so it carries no fields. */
public final class SignInRequest implements Parcelable {

    public static final Creator<SignInRequest> CREATOR = new Creator<SignInRequest>() {
        @Override
        public SignInRequest createFromParcel(Parcel in) {
            return new SignInRequest();
        }

        @Override
        public SignInRequest[] newArray(int size) {
            return new SignInRequest[size];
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
