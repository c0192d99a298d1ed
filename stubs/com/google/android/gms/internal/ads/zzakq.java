// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzakq (platform utilities).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.webkit.CookieManager;

/** Per-API-level platform helpers of the ads SDK (subclasses per Android version). */
public class zzakq {

    /** The cookie manager for ad requests; none, since no ad ever loads. */
    public CookieManager zzax(Context context) {
        return null;
    }
}
