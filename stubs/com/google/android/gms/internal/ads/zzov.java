// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzov (loaded native ad).
package com.google.android.gms.internal.ads;

/** A loaded native ad; no ad ever loads in this build. */
public interface zzov {

    Object zzka();
}
