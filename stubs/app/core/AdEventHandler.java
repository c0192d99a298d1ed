// Stand-in for the Mobile Ads SDK's handler of an ad page's messages, bundled as app.core.AdEventHandler.
package app.core;

import java.util.Map;

/** Handles one message of an ad page; no ad page is loaded in this build. */
public interface AdEventHandler {

    void zza(Object adPage, Map map);
}
