// Stand-in for the Mobile Ads SDK's native ad loader, bundled as app.core.AdLoader.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzqs;

import java.util.Map;

/** Loads native ads; no ad ever loads in this build, so no state is set. */
class AdLoader {

    State zzvw;

    static final class State {
        /** The custom template listeners by template id. */
        Map<String, TemplateListener> ˈ;
    }

    interface TemplateListener {
        void zzb(zzqs template) throws RemoteException;
    }
}
