// Stand-in for Play services' com.google.android.gms.signin.internal.AuthAccountResult.
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.core.AuthAccountResultCreator;

/** Result of resolving an auth account: a result code and an optional intent to act on. */
public final class AuthAccountResult implements Parcelable {

    @SuppressWarnings("unchecked")
    public static final Creator<AuthAccountResult> CREATOR = new AuthAccountResultCreator();

    private final int versionCode;
    private final int resultCode;
    private final Intent resultIntent;

    public AuthAccountResult(int versionCode, int resultCode, Intent resultIntent) {
        this.versionCode = versionCode;
        this.resultCode = resultCode;
        this.resultIntent = resultIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes fields 1..3 in the layout {@link AuthAccountResultCreator} reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeInt(dest, 2, resultCode);
        SafeParcelWriter.writeParcelable(dest, 3, resultIntent, flags);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
