// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzakx.
package com.google.android.gms.internal.ads;

/** The {@link zzakq} platform helpers picked for one range of Android versions; same behaviour. */
public class zzakx extends zzakq {
}
