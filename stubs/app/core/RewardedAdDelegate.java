// Stand-in for the Mobile Ads SDK's rewarded video ad manager, bundled as app.core.RewardedAdDelegate.
package app.core;

import com.google.android.gms.internal.ads.zzaig;

/** Told of a rewarded video ad's events; no ad ever loads in this build. */
interface RewardedAdDelegate {

    void zzcb();

    void zzbo();

    void zzcc();

    void onVideoCompleted();

    void onVideoStarted();

    void onRewarded(zzaig reward);

    void onAdClicked();
}
