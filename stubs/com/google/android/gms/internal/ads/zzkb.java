// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zzkb (the SDK's shared parts).
package com.google.android.gms.internal.ads;

/** Gives the ads SDK's flag reader. */
public final class zzkb {

    private static final Flags FLAGS = new Flags();

    private zzkb() {
    }

    public static Flags zzik() {
        return FLAGS;
    }

    /** Reads the ads SDK's flags: there is no server to set them, so each keeps its default value. */
    public static final class Flags {

        private Flags() {
        }

        public <T> T zzd(zznk.Flag<T> flag) {
            return flag.defaultValue;
        }
    }
}
