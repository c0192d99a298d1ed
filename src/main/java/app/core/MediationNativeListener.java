/*
 * Declares the callbacks a native mediation adapter reports through: click, close, load failure
 * with an error code, impression, leaving the app, opening, and several load variants.
 */
package app.core;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

public interface MediationNativeListener {
    void onAdClicked(MediationNativeAdapter adapter);

    void onAdClosed(MediationNativeAdapter adapter);

    void onAdFailedToLoad(MediationNativeAdapter adapter, int errorCode);

    void onAdImpression(MediationNativeAdapter adapter);

    void onAdLeftApplication(MediationNativeAdapter adapter);

    /**
     * Overloaded with the next method; the call that runs is chosen by the argument's static type
     * at compile time.
     */
    void onAdLoaded(MediationNativeAdapter adapter, ProfileBase navigationView);

    void onAdLoaded(MediationNativeAdapter adapter, NativeAdData nativeAdMapper);

    void onAdOpened(MediationNativeAdapter adapter);

    void onCustomTemplateAdLoaded(MediationNativeAdapter adapter, CustomTemplateAd nativeCustomTemplateAd);

    /**
     * Like the custom-template callback, but also carries a template id string.
     */
    void onCustomTemplateAdLoadedWithId(MediationNativeAdapter adapter, CustomTemplateAd nativeCustomTemplateAd, String templateId);
}
