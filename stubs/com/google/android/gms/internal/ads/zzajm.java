// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzajm (ad script runner).
package com.google.android.gms.internal.ads;

import java.util.List;

/** Runs the ads SDK's scripts; there is no ad engine in this build. */
public final class zzajm {

    /** Receives the experiment ids of the ad engine. */
    public interface ExperimentSink {
        void zzg(List<String> experimentIds);
    }

    /** The running ad engine, or null: no ad ever loads, so there is none. */
    public ExperimentSink zzpy() {
        return null;
    }
}
