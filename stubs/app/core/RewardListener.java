// Stand-in for the Mobile Ads SDK's RewardedVideoAdListener, bundled as app.core.RewardListener.
package app.core;

/** Told about rewarded video ads; no ad ever loads in this build. */
public interface RewardListener {
}
