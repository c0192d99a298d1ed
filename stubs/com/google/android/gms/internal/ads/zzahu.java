// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzahu (rewarded video ad listener).
package com.google.android.gms.internal.ads;

/** Told of a rewarded video ad's events; nothing calls it in this build. */
public interface zzahu {
}
