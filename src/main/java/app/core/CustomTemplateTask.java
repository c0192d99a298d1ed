/*
 * Runnable that reads the custom template id of the stored template, uses it to pick a receiver
 * from the owner, and hands the template to that receiver's zzb.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzakb;
import com.google.android.gms.internal.ads.zzqs;

final class CustomTemplateTask implements Runnable {
    private final AdLoader owner;
    private final zzqs template;

    CustomTemplateTask(AdLoader owner, zzqs template) {
        this.owner = owner;
        this.template = template;
    }

    @Override
    public final void run() {
        try {
            String customTemplateId = this.template.getCustomTemplateId();
            this.owner.zzvw.ˈ.get(customTemplateId).zzb(this.template);
        } catch (RemoteException e) {
            zzakb.zzd("#007 Could not call remote method.", e);
        }
    }
}
