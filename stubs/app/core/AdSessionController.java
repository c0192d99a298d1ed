// Stand-in for the Mobile Ads SDK's ad controller that AdTaskRunner runs, bundled as app.core.AdSessionController.
package app.core;

/** Holds the ad waiting to be processed; no ad ever loads in this build. */
public abstract class AdSessionController {

    Object pending;

    abstract void processAd(Object ad);
}
