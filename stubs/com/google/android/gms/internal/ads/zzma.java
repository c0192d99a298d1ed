// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzma (interstitial ad delegate).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.core.AdRequestParams;
import app.core.PlaceholderCallback;
import app.core.RewardListener;

/**
 * The state behind one interstitial ad: its unit id, listeners and options. No ad ever loads in
 * this build: a load request is dropped, {@link #isLoaded()} stays false and {@link #show()} shows
 * nothing.
 */
public final class zzma {

    private static final String TAG = "Ads";

    private final Context context;
    private String adUnitId;
    private AdRequestParams adListener;
    private zzjd clickListener;
    private RewardListener rewardListener;
    private PlaceholderCallback callback;
    private boolean immersiveMode;
    private boolean autoLoad;

    public zzma(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdRequestParams listener) {
        this.adListener = listener;
    }

    /** Sets the listener told of clicks. */
    public void zza(zzjd listener) {
        this.clickListener = listener;
    }

    public void setRewardedVideoAdListener(RewardListener listener) {
        this.rewardListener = listener;
    }

    /** Sets the callback of the loaded ad's metadata. */
    public void zza(PlaceholderCallback callback) {
        this.callback = callback;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    /** Sets whether a new ad is requested after one is shown. */
    public void zza(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /** The metadata of the loaded ad: empty, since none loads. */
    public Bundle zzba() {
        return new Bundle();
    }

    /** Requests an ad; nothing is requested in this build. */
    public void zza(zzlw request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        Log.i(TAG, "No ad is loaded for " + adUnitId + ": ads are not available in this build.");
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; there never is one. */
    public void show() {
        Log.w(TAG, "The interstitial has not loaded.");
    }
}
