// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzadh (marker annotation).
package com.google.android.gms.internal.ads;

import java.lang.annotation.Documented;

/** Marks classes of the ads SDK; it has no members. */
@Documented
public @interface zzadh {
}
