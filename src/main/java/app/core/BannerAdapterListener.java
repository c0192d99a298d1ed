/*
 * Declares the banner ad events that a MediationBannerAdapter reports, from loading or failing to
 * load through clicks, closing and named app events. Each method receives the adapter, so one
 * listener can tell several adapters apart.
 */
package app.core;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

public interface BannerAdapterListener {
    void onAdLoaded(MediationBannerAdapter mediationBannerAdapter);

    void onAdFailedToLoad(MediationBannerAdapter mediationBannerAdapter, int errorCode);

    void onAdOpened(MediationBannerAdapter mediationBannerAdapter);

    void onAdClicked(MediationBannerAdapter mediationBannerAdapter);

    void onAdLeftApplication(MediationBannerAdapter mediationBannerAdapter);

    void onAdClosed(MediationBannerAdapter mediationBannerAdapter);

    void onAppEvent(MediationBannerAdapter mediationBannerAdapter, String name, String info);
}
