// Stand-in for the Mobile Ads SDK's AdListener, bundled under the app name app.core.AdRequestParams.
package app.core;

/**
 * Told about the life of an ad. Override what is needed; no ad ever loads in this build, so the
 * ad is never shown and never closed.
 */
public abstract class AdRequestParams {

    /** The user closed the ad that was shown. */
    public void onAdClosed() {
    }
}
