// Stand-in for the Mobile Ads SDK's HTTP-request bridge of an ad page, bundled as app.core.WebViewController.
package app.core;

import org.json.JSONObject;

/** Hands the results of an ad page's requests back to the page; no ad page is loaded in this build. */
class WebViewController {

    /** The page's event receiver; none is set here. */
    EventReceiver eventReceiver;

    interface EventReceiver {
        void zza(String event, JSONObject payload);
    }
}
