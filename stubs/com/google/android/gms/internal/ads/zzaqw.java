// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzaqw (ad page web view).
package com.google.android.gms.internal.ads;

import android.view.View;

/** The web view an ad page runs in; no ad page is loaded in this build. */
public interface zzaqw {

    View getView();

    void zzaj(boolean enabled);

    /** The ad page's video controls. */
    VideoControls zzuf();

    /** Starts, stops or cancels the ad page's video. */
    interface VideoControls {
        void zzva();

        void zzvb();

        void zzvc();
    }
}
