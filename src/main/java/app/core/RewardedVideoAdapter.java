/*
 * Adapts the ads SDK's rewarded-video listener interface to RewardedAdDelegate. Each callback is
 * forwarded one-to-one, and the adapter keeps no state beyond the delegate.
 */
package app.core;

import com.google.android.gms.internal.ads.zzahu;
import com.google.android.gms.internal.ads.zzaig;

final class RewardedVideoAdapter
        implements zzahu {
    private final RewardedAdDelegate delegate;

    RewardedVideoAdapter(RewardedAdDelegate rewardedAdDelegate) {
        this.delegate = rewardedAdDelegate;
    }

    public final void onRewardedVideoAdClosed() {
        this.delegate.zzcb();
    }

    public final void onRewardedVideoAdLeftApplication() {
        this.delegate.zzbo();
    }

    public final void onRewardedVideoAdOpened() {
        this.delegate.zzcc();
    }

    public final void onRewardedVideoCompleted() {
        this.delegate.onVideoCompleted();
    }

    public final void onRewardedVideoStarted() {
        this.delegate.onVideoStarted();
    }

    /**
     * The reward object is passed to onRewarded unchanged.
     */
    public final void zzc(zzaig reward) {
        this.delegate.onRewarded(reward);
    }

    public final void zzdm() {
        this.delegate.onAdClicked();
    }
}
