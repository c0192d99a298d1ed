// Stand-in for the Mobile Ads SDK's native ad manager that AdEventTask reports to, bundled as app.core.u56cu19a.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzov;

/** Reports loaded native ads to its listener; no ad ever loads in this build. */
class u56cu19a {

    State zzvw;

    static final class State {
        Listener adListener;
    }

    interface Listener {
        void zza(zzov ad) throws RemoteException;
    }

    /** Does nothing here. */
    void handleAdLoaded(Object ad) {
    }
}
