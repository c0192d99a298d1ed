// Stand-in for Play services' com.google.android.gms.signin.internal.SignInResponse.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.core.SignInResponseCreator;

/** Answer of the sign-in service: the connection result and the resolved account. */
public final class SignInResponse implements Parcelable {

    @SuppressWarnings("unchecked")
    public static final Creator<SignInResponse> CREATOR = new SignInResponseCreator();

    private final int versionCode;
    private final ConnectionResult connectionResult;
    private final ResolveAccountResponse accountResponse;

    public SignInResponse(int versionCode, ConnectionResult connectionResult,
            ResolveAccountResponse accountResponse) {
        this.versionCode = versionCode;
        this.connectionResult = connectionResult;
        this.accountResponse = accountResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes fields 1..3 in the layout {@link SignInResponseCreator} reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeParcelable(dest, 2, connectionResult, flags);
        SafeParcelWriter.writeParcelable(dest, 3, accountResponse, flags);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
