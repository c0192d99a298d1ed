// Stand-in for the Mobile Ads SDK's click handling of an ad page, bundled as app.core.AdUtils.
package app.core;

import com.google.android.gms.internal.ads.zzaqw;

/** Handles an ad page's click; does nothing, since no ad page is loaded in this build. */
final class AdUtils {

    private AdUtils() {
    }

    static void handleClick(zzaqw adPage) {
    }
}
