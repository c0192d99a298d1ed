/*
 * Declares a Binder interface with no methods, which serves as an opaque handle that the loader
 * interfaces pass and return. Stub.asInterface turns a binder into the local ObjectWrapper or into
 * a Proxy around the remote binder, and returns null for a null binder.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzb;

public interface ObjectWrapper extends IInterface {
    /**
     * Stub is concrete rather than abstract because the interface declares no methods that would
     * need implementing.
     */
    class Stub extends zzb implements ObjectWrapper{

        public static class Proxy extends zza implements ObjectWrapper {
            Proxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }
    }
}
