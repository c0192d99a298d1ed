// Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.mediation.MediationInterstitialAdapter.
package com.google.android.gms.ads.mediation;

/** An adapter that loads an interstitial ad from another network; the callers only use it as a type. */
public interface MediationInterstitialAdapter {
}
