// Stand-in for Play services' com.google.android.gms.auth.api.proxy.ProxyResponse.
package com.google.android.gms.auth.api.proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.core.ProxyResponseCreator;

/** Response of an authenticated HTTP call made through Play services: status, headers and body. */
public class ProxyResponse implements Parcelable {

    @SuppressWarnings("unchecked")
    public static final Creator<ProxyResponse> CREATOR = new ProxyResponseCreator();

    private final int versionCode;
    private final int gmsStatusCode;
    private final PendingIntent recoveryAction;
    private final int statusCode;
    private final Bundle headers;
    private final byte[] body;

    public ProxyResponse(int versionCode, int gmsStatusCode, PendingIntent recoveryAction, int statusCode,
            Bundle headers, byte[] body) {
        this.versionCode = versionCode;
        this.gmsStatusCode = gmsStatusCode;
        this.recoveryAction = recoveryAction;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes fields 1..5 and 1000 in the layout {@link ProxyResponseCreator} reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, gmsStatusCode);
        SafeParcelWriter.writeParcelable(dest, 2, recoveryAction, flags);
        SafeParcelWriter.writeInt(dest, 3, statusCode);
        SafeParcelWriter.writeBundle(dest, 4, headers);
        SafeParcelWriter.writeByteArray(dest, 5, body);
        SafeParcelWriter.writeInt(dest, 1000, versionCode);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
