// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzkc.
package com.google.android.gms.internal.ads;

/** A part held by app.core.NativeAdHolder; the callers only create it, so it has no members. */
public final class zzkc {
}
