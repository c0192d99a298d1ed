// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzfp (ad view impression tracker).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;

/** Watches an ad's view; it keeps what it is handed and tracks nothing. */
public final class zzfp {

    private final Context context;
    private final View view;

    public zzfp(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /** Does nothing here. */
    public void zza(zzaqw adPage) {
    }
}
