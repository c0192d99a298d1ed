// Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.mediation.MediationBannerAdapter.
package com.google.android.gms.ads.mediation;

/** An adapter that loads a banner ad from another network; the callers only use it as a type. */
public interface MediationBannerAdapter {
}
