// Stand-in for Play services' IResolveAccountCallbacks binder interface, bundled as app.core.ResolveAccountCallbacks.
package app.core;

import android.os.IBinder;
import android.os.IInterface;

/** Told of the account a sign-in resolved. */
public interface ResolveAccountCallbacks extends IInterface {

    /** Binder side of the interface. */
    abstract class Stub {

        /** The callbacks behind a binder; the stand-in reads none and returns null. */
        public static ResolveAccountCallbacks asInterface(IBinder binder) {
            return null;
        }
    }
}
