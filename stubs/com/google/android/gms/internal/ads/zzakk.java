// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzakk (SDK utilities).
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Utilities held by app.core.AdServiceRegistry; no ad ever loads in this build, so they do nothing. */
public final class zzakk {

    /** Would send a ping to {@code url}; does nothing here. */
    public static void zzd(Context context, String userAgent, String url) {
    }

    /** Would run {@code task} on the main thread; does nothing here. */
    public static void zzd(Runnable task) {
    }
}
