package app.core;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

/**
 * Receives the lifecycle events of one interstitial ad shown through a mediation adapter. Each
 * call passes the adapter that raised it, so one listener can serve several adapters.
 */
public interface InterstitialAdListener {
    /**
     * Called when an ad is loaded.
     */
    void onAdLoaded(MediationInterstitialAdapter mediationInterstitialAdapter);

    /**
     * Called when an ad request failed.
     */
    void onAdFailedToLoad(MediationInterstitialAdapter mediationInterstitialAdapter, int errorCode);

    /**
     * Called when an ad is shown.
     */
    void onAdOpened(MediationInterstitialAdapter mediationInterstitialAdapter);

    /**
     * Called when an ad is clicked.
     */
    void onAdClicked(MediationInterstitialAdapter mediationInterstitialAdapter);

    /**
     * Called when an ad leaves the application.
     */
    void onAdLeftApplication(MediationInterstitialAdapter mediationInterstitialAdapter);

    /**
     * Called when an ad is closed.
     */
    void onAdClosed(MediationInterstitialAdapter mediationInterstitialAdapter);
}
