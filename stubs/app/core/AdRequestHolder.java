// Stand-in for the Mobile Ads SDK's ad request info that CookieFetchTask reads, bundled as app.core.AdRequestHolder.
package app.core;

import android.content.Context;

/** An ad request's info; no ad is ever requested in this build, so nothing is set. */
final class AdRequestHolder {

    ContextHolder contextHolder;

    static final class ContextHolder {
        /** The context the ad is requested in. */
        Context context;
    }
}
