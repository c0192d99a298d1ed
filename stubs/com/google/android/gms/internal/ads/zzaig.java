// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzaig (reward item).
package com.google.android.gms.internal.ads;

/** The reward of a rewarded video ad; the callers only pass it on. */
public final class zzaig {
}
