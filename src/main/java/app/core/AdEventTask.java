/*
 * Runnable that reports a loaded ad to its owner. When owner.zzvw.adListener is set, it passes
 * templateAd to the listener's zza, then passes templateAd.zzka() to owner.handleAdLoaded.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzakb;
import com.google.android.gms.internal.ads.zzov;

import app.core.u56cu19a;

final class AdEventTask implements Runnable {
    private final u56cu19a owner;
    private final zzov templateAd;

    AdEventTask(u56cu19a owner, zzov templateAd) {
        this.owner = owner;
        this.templateAd = templateAd;
    }

    @Override
    public final void run() {
        try {
            // With no listener set, nothing runs, so handleAdLoaded is skipped as well.
            if (this.owner.zzvw.adListener != null) {
                this.owner.zzvw.adListener.zza(this.templateAd);
                this.owner.handleAdLoaded(this.templateAd.zzka());
            }
        } catch (RemoteException e) {
            // A RemoteException from either call is logged here, not thrown out of run.
            zzakb.zzd("#007 Could not call remote method.", e);
        }
    }
}
