/*
 * When zzdb is invoked, builds a zzfp from a value held by the parent AdHolder and the view of the
 * ad's zzbyo, then calls its zza with that same zzbyo.
 */
package app.core;

import com.google.android.gms.internal.ads.zzajh;
import com.google.android.gms.internal.ads.zzasf;
import com.google.android.gms.internal.ads.zzfp;

final class AdViewAttachTask implements zzasf {
    private final AdHolder parent;
    private final zzajh ad;

    AdViewAttachTask(AdHolder parent, zzajh ad) {
        this.parent = parent;
        this.ad = ad;
    }

    @Override
    public final void zzdb() {
        new zzfp(this.parent.zzvw.ˎ, this.ad.zzbyo.getView()).zza(this.ad.zzbyo);
    }
}
