// Stand-in for the Mobile Ads SDK's com.google.android.gms.ads.mediation.MediationNativeAdapter.
package com.google.android.gms.ads.mediation;

/** An adapter that loads a native ad from another network; the callers only use it as a type. */
public interface MediationNativeAdapter {
}
