// Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.internal.overlay.zzc (ad overlay info).
package com.google.android.gms.ads.internal.overlay;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.core.AdOverlayInfoCreator;

/** What an ad overlay opens: seven strings (fields 2..8) and an intent (field 9). */
public final class zzc implements Parcelable {

    @SuppressWarnings("unchecked")
    public static final Creator<zzc> CREATOR = new AdOverlayInfoCreator();

    private final String[] strings;
    private final Intent intent;

    public zzc(String field2, String field3, String field4, String field5, String field6, String field7,
            String field8, Intent intent) {
        this.strings = new String[] {field2, field3, field4, field5, field6, field7, field8};
        this.intent = intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes fields 2..9 in the layout {@link AdOverlayInfoCreator} reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        for (int i = 0; i < strings.length; i++) {
            SafeParcelWriter.writeString(dest, i + 2, strings[i]);
        }
        SafeParcelWriter.writeParcelable(dest, 9, intent, flags);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
