// Stand-in for Play services' com.google.android.gms.signin.internal.RecordConsentRequest.
package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.core.RecordConsentRequestCreator;

/** Records that an account consented to some scopes for a server client id. */
public final class RecordConsentRequest implements Parcelable {

    @SuppressWarnings("unchecked")
    public static final Creator<RecordConsentRequest> CREATOR = new RecordConsentRequestCreator();

    private final int versionCode;
    private final Account account;
    private final Scope[] scopes;
    private final String serverClientId;

    public RecordConsentRequest(int versionCode, Account account, Scope[] scopes, String serverClientId) {
        this.versionCode = versionCode;
        this.account = account;
        this.scopes = scopes;
        this.serverClientId = serverClientId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes fields 1..4 in the layout {@link RecordConsentRequestCreator} reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeParcelable(dest, 2, account, flags);
        SafeParcelWriter.writeTypedArray(dest, 3, scopes, flags);
        SafeParcelWriter.writeString(dest, 4, serverClientId);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
