// Stand-in for Play services' com.google.android.gms.signin.internal.CheckServerAuthResult.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

import app.core.CheckServerAuthResultCreator;

/** Whether a server auth code is required, and for which scopes. */
public final class CheckServerAuthResult implements Parcelable {

    @SuppressWarnings("unchecked")
    public static final Creator<CheckServerAuthResult> CREATOR = new CheckServerAuthResultCreator();

    private final int versionCode;
    private final boolean authCodeRequired;
    private final List<Scope> scopes;

    public CheckServerAuthResult(int versionCode, boolean authCodeRequired, List<Scope> scopes) {
        this.versionCode = versionCode;
        this.authCodeRequired = authCodeRequired;
        this.scopes = scopes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes fields 1..3 in the layout {@link CheckServerAuthResultCreator} reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeBoolean(dest, 2, authCodeRequired);
        SafeParcelWriter.writeTypedList(dest, 3, scopes);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
