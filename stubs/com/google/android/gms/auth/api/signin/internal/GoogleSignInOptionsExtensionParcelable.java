// Stand-in for Play services' com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.core.GoogleSignInOptionsExtensionCreator;

/** An extension to the Google sign-in options: its type and its settings bundle. */
public class GoogleSignInOptionsExtensionParcelable implements Parcelable {

    @SuppressWarnings("unchecked")
    public static final Creator<GoogleSignInOptionsExtensionParcelable> CREATOR =
            new GoogleSignInOptionsExtensionCreator();

    private final int versionCode;
    private final int extensionType;
    private final Bundle bundle;

    public GoogleSignInOptionsExtensionParcelable(int versionCode, int extensionType, Bundle bundle) {
        this.versionCode = versionCode;
        this.extensionType = extensionType;
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes fields 1..3 in the layout {@link GoogleSignInOptionsExtensionCreator} reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeInt(dest, 2, extensionType);
        SafeParcelWriter.writeBundle(dest, 3, bundle);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
