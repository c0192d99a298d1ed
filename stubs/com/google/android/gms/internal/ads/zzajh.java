// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzajh (a loaded ad's response).
package com.google.android.gms.internal.ads;

/** What a loaded ad came with; no ad ever loads in this build, so nothing is set. */
public final class zzajh {

    /** The ad's web view. */
    public zzaqw zzbyo;

    /** The ad's native ad. */
    public Object zzcoj;

    /** A flag app.core.ReadyCallback reads; nothing sets it. */
    public boolean zzcoc;
}
