// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzasf (ad view attach callback).
package com.google.android.gms.internal.ads;

/** Told when an ad's view is attached; no ad ever loads in this build. */
public interface zzasf {

    void zzdb();
}
