// Stand-in for Play services' com.google.android.gms.common.internal.ResolveAccountResponse.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Answer to a {@link ResolveAccountRequest}; the callers only pass it through, so it carries no fields. */
public final class ResolveAccountResponse implements Parcelable {

    public static final Creator<ResolveAccountResponse> CREATOR = new Creator<ResolveAccountResponse>() {
        @Override
        public ResolveAccountResponse createFromParcel(Parcel in) {
            return new ResolveAccountResponse();
        }

        @Override
        public ResolveAccountResponse[] newArray(int size) {
            return new ResolveAccountResponse[size];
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
