// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzael (click tracking settings).
package com.google.android.gms.internal.ads;

import java.util.List;

/** Whether an ad's clicks are tracked and the URLs to ping; nothing is set, so tracking is off. */
public final class zzael {

    public boolean zzcfr;

    public List<String> zzcfs;
}
