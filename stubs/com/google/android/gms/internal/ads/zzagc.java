// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzagc.
package com.google.android.gms.internal.ads;

/** A helper held by app.core.AdServiceRegistry; the callers only create it, so it has no members. */
public final class zzagc {
}
