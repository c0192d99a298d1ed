/*
 * Holds one zzkc instance, created with the holder and returned by getAdComponent.
 */
package app.core;

import com.google.android.gms.internal.ads.zzadh;
import com.google.android.gms.internal.ads.zzkc;

@zzadh
public final class NativeAdHolder {

    zzkc adComponent = new zzkc();

    public final zzkc getAdComponent() {
        return adComponent;
    }
}
