// Stand-in for the Mobile Ads SDK's owner of a lock-screen click listener, bundled as app.core.UnlockHelper.
package app.core;

/** Holds the listener told of a click; no ad ever loads in this build, so none is set. */
final class UnlockHelper {

    Listener listener;

    /** Told that the ad was clicked. */
    interface Listener {
        void zzpi();
    }
}
