/*
 * Routes an ad click from a web view to one of two handlers and notifies the ad listener.
 * nativeHandler wins whenever it is non-null. mapperHandler is consulted only when nativeHandler
 * is null, and with both null the click is ignored. Each handler's getOverrideClickHandling
 * decides whether the handler takes the click through zzj or AdUtils.handleClick does.
 */
package app.core;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.zzakb;
import com.google.android.gms.internal.ads.zzaqw;
import com.google.android.gms.internal.ads.zzxz;
import com.google.android.gms.internal.ads.zzyc;

import java.util.Map;

final class AdClickHandler implements AdEventHandler {
    private final zzxz nativeHandler;
    private final zzyc mapperHandler;
    private final AdListenerHolder listener;

    AdClickHandler(zzxz nativeHandler, AdListenerHolder listener, zzyc mapperHandler) {
        this.nativeHandler = nativeHandler;
        this.listener = listener;
        this.mapperHandler = mapperHandler;
    }

    @Override
    public final void zza(Object object, Map map) {
        // The object must be a zzaqw, or this cast throws ClassCastException.
        zzaqw adWebView = (zzaqw) object;
        View view = adWebView.getView();
        // A null view ends the call without touching either handler or the listener.
        if (view != null) {
            try {
                if (this.nativeHandler != null) {
                    if (!this.nativeHandler.getOverrideClickHandling()) {
                        this.nativeHandler.zzj(ViewWrapper.wrap(view));
                        // onAdClicked runs only after zzj returns, so a RemoteException from zzj
                        // skips the listener notification.
                        this.listener.adListener.onAdClicked();
                    } else {
                        AdUtils.handleClick(adWebView);
                    }
                } else if (this.mapperHandler != null) {
                    if (!this.mapperHandler.getOverrideClickHandling()) {
                        this.mapperHandler.zzj(ViewWrapper.wrap(view));
                        this.listener.adListener.onAdClicked();
                    } else {
                        AdUtils.handleClick(adWebView);
                    }
                }
            } catch (RemoteException e) {
                zzakb.zzc("Unable to call handleClick on mapper", e);
            }
        }
    }
}
