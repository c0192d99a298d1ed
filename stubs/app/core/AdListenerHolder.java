// Stand-in for the Mobile Ads SDK's holder of a mediated ad's listener, bundled as app.core.AdListenerHolder.
package app.core;

/** Holds the listener told of an ad's clicks; none is set here. */
class AdListenerHolder {

    Listener adListener;

    interface Listener {
        void onAdClicked();
    }
}
