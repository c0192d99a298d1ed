// Stand-in for Play services' com.google.android.gms.common.internal.ResolveAccountRequest.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Request to resolve the account of a sign-in session; the callers only pass it through, so it carries no fields. */
public final class ResolveAccountRequest implements Parcelable {

    public static final Creator<ResolveAccountRequest> CREATOR = new Creator<ResolveAccountRequest>() {
        @Override
        public ResolveAccountRequest createFromParcel(Parcel in) {
            return new ResolveAccountRequest();
        }

        @Override
        public ResolveAccountRequest[] newArray(int size) {
            return new ResolveAccountRequest[size];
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
