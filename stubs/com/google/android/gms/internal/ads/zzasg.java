// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzasg (ad page ready callback).
package com.google.android.gms.internal.ads;

/** Told when an ad page is ready; no ad ever loads in this build. */
public interface zzasg {

    void zzda();
}
