// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzjd (ad click listener).
package com.google.android.gms.internal.ads;

/** An ad listener that also wants to hear of clicks; no ad ever loads here, so none is clicked. */
public interface zzjd {
}
