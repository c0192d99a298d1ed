// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzait (a loaded ad's click tracking).
package com.google.android.gms.internal.ads;

import java.util.List;

/** Click tracking of a loaded ad; no ad ever loads in this build, so nothing implements it. */
public interface zzait {

    /** The ad's click tracking settings. */
    Settings zzpg();

    void zza(String clickString, List<String> urls, int kind);

    /** Click tracking settings of a loaded ad. */
    final class Settings {
        public boolean zzcni;
    }
}
