// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzakb, its logger.
package com.google.android.gms.internal.ads;

/** Logging; logs nothing here. */
public final class zzakb {

    private zzakb() {
    }

    public static void v(String message) {
    }

    public static void zzck(String message) {
    }

    public static void zzc(String message, Throwable error) {
    }

    public static void zzd(String message, Throwable error) {
    }
}
