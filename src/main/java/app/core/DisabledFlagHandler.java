/*
 * Handler that casts obj to zzaqw. When the zznk.zzbad flag read through zzkb.zzik() is true, it
 * passes the inverse of the map's "disabled" entry to zzaj.
 */
package app.core;

import com.google.android.gms.internal.ads.zzaqw;
import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zznk;

import java.util.Map;

final class DisabledFlagHandler implements AdEventHandler {
    DisabledFlagHandler() {
    }

    @Override
    public final void zza(Object obj, Map map) {
        zzaqw zzaqw = (zzaqw) obj;
        if (zzkb.zzik().zzd(zznk.zzbad).booleanValue()) {
            // A missing "disabled" entry, or any value other than "true", parses as false, so zzaj
            // receives true.
            zzaqw.zzaj(!Boolean.parseBoolean((String) map.get("disabled")));
        }
    }
}
