// Stand-in for the Mobile Ads SDK's com.google.ads.mediation.AbstractAdViewAdapter.
package com.google.ads.mediation;

import android.os.Bundle;

/**
 * Base of the AdMob mediation adapters. It would hold a loaded ad and the listener that receives
 * the ad's metadata; no ad ever loads in this build, so there is neither.
 */
public abstract class AbstractAdViewAdapter {

    /** A loaded ad whose metadata can be read. */
    public interface LoadedAd {
        /** The ad's metadata. */
        Bundle ˎ();
    }

    /** Receives the metadata of the loaded ad. */
    public interface MetadataListener {
        void zzc(Bundle metadata);
    }

    /** The metadata listener of {@code adapter}; none is set up since no ad loads. */
    public static MetadataListener zza(AbstractAdViewAdapter adapter) {
        return null;
    }

    /** The loaded ad of {@code adapter}; no ad ever loads. */
    public static LoadedAd zzb(AbstractAdViewAdapter adapter) {
        return null;
    }
}
