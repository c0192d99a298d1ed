// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzos (loaded native ad).
package com.google.android.gms.internal.ads;

/** A loaded native ad; the callers only use it as a type. */
public interface zzos {
}
