// Stand-in for the Mobile Ads SDK's ad overlay, bundled as app.core.AdOverlayBase.
package app.core;

/** The screen an ad opens over the app; no ad ever loads in this build. */
public abstract class AdOverlayBase {

    abstract void runPendingTask();
}
