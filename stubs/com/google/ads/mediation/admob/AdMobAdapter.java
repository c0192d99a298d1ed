// Stand-in for the Mobile Ads SDK's com.google.ads.mediation.admob.AdMobAdapter.
package com.google.ads.mediation.admob;

import com.google.ads.mediation.AbstractAdViewAdapter;

/** The AdMob adapter; the callers only compare network-extras classes with it. */
public final class AdMobAdapter extends AbstractAdViewAdapter {
}
