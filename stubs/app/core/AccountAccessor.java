// Stand-in for Play services' IAccountAccessor binder interface, bundled as app.core.AccountAccessor.
package app.core;

import android.os.IBinder;
import android.os.IInterface;

/** Gives the account a client was connected with. */
public interface AccountAccessor extends IInterface {

    /** Binder side of the interface. */
    abstract class Stub {

        /** The accessor behind a binder; the stand-in reads none and returns null. */
        public static AccountAccessor asInterface(IBinder binder) {
            return null;
        }
    }
}
