// Stand-in for the Mobile Ads SDK's native ad manager, bundled as app.core.AdLoaderHost.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzos;

import java.util.Map;

/** Hands loaded native ads to the services registered for them; no ad ever loads in this build. */
class AdLoaderHost {

    State zzvw;

    static final class State {
        /** The services by name. */
        Map<String, Service> services;
    }

    interface Service {
        void zzb(zzos ad) throws RemoteException;
    }
}
