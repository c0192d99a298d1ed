// Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.internal.zzaq (ad settings parcel).
package com.google.android.gms.ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.core.AdSettingsParcelCreator;

/** Display settings of an interstitial ad: six flags, a text, a float and an int (fields 2..10). */
public final class zzaq implements Parcelable {

    @SuppressWarnings("unchecked")
    public static final Creator<zzaq> CREATOR = new AdSettingsParcelCreator();

    private final boolean flag2;
    private final boolean flag3;
    private final String text;
    private final boolean flag5;
    private final float floatValue;
    private final int intValue;
    private final boolean flag8;
    private final boolean flag9;
    private final boolean flag10;

    public zzaq(boolean flag2, boolean flag3, String text, boolean flag5, float floatValue, int intValue,
            boolean flag8, boolean flag9, boolean flag10) {
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.text = text;
        this.flag5 = flag5;
        this.floatValue = floatValue;
        this.intValue = intValue;
        this.flag8 = flag8;
        this.flag9 = flag9;
        this.flag10 = flag10;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes fields 2..10 in the layout {@link AdSettingsParcelCreator} reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 2, flag2);
        SafeParcelWriter.writeBoolean(dest, 3, flag3);
        SafeParcelWriter.writeString(dest, 4, text);
        SafeParcelWriter.writeBoolean(dest, 5, flag5);
        SafeParcelWriter.writeFloat(dest, 6, floatValue);
        SafeParcelWriter.writeInt(dest, 7, intValue);
        SafeParcelWriter.writeBoolean(dest, 8, flag8);
        SafeParcelWriter.writeBoolean(dest, 9, flag9);
        SafeParcelWriter.writeBoolean(dest, 10, flag10);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
