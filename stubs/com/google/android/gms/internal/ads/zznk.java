// Stand-in for the Mobile Ads SDK's com.google.android.gms.internal.ads.zznk (the SDK's flags).
package com.google.android.gms.internal.ads;

/** The ads SDK's flags that bundled files read. */
public final class zznk {

    public static final Flag<Boolean> zzbad = new Flag<>(Boolean.FALSE);

    public static final Flag<Boolean> zzbdj = new Flag<>(Boolean.FALSE);

    private zznk() {
    }

    /** One flag; it keeps its default value. */
    public static final class Flag<T> {

        final T defaultValue;

        Flag(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
