/*
 * Declares a second Binder interface for loading modules, with its own Stub and Proxy, and uses
 * the same asInterface pattern to choose a local object or a Proxy. Code 1 sends a wrapper, a
 * module name and a raw byte array. Code 2 sends a wrapper, a name, a version and a second
 * wrapper. Both calls return an ObjectWrapper that is read from a binder in the reply.
 * dispatchTransaction mirrors the Proxy's write order and builds one reply shared by both codes.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzb;
import com.google.android.gms.internal.stable.zzc;

public interface DynamiteLoaderV2 extends IInterface {
    ObjectWrapper loadModuleWithCache(ObjectWrapper wrapper, String moduleName, int version, ObjectWrapper wrapper2) throws RemoteException;

    ObjectWrapper loadModuleFromBytes(ObjectWrapper wrapper, String moduleName, byte[] bytes) throws RemoteException;

    abstract class Stub extends zzb implements DynamiteLoaderV2 {

        public static class Proxy extends zza implements DynamiteLoaderV2 {
            Proxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
            }

            @Override
            public ObjectWrapper loadModuleWithCache(ObjectWrapper wrapper, String moduleName, int version, ObjectWrapper wrapper2) throws RemoteException {
                Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
                zzc.zza(obtainAndWriteInterfaceToken, wrapper);
                obtainAndWriteInterfaceToken.writeString(moduleName);
                obtainAndWriteInterfaceToken.writeInt(version);
                zzc.zza(obtainAndWriteInterfaceToken, wrapper2);
                Parcel transactAndReadException = transactAndReadException(2, obtainAndWriteInterfaceToken);
                ObjectWrapper asInterface = ObjectWrapper.Stub.asInterface(transactAndReadException.readStrongBinder());
                transactAndReadException.recycle();
                return asInterface;
            }

            @Override
            public ObjectWrapper loadModuleFromBytes(ObjectWrapper wrapper, String moduleName, byte[] bytes) throws RemoteException {
                Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
                zzc.zza(obtainAndWriteInterfaceToken, wrapper);
                obtainAndWriteInterfaceToken.writeString(moduleName);
                // writeByteArray records the length ahead of the bytes, so createByteArray on the
                // other side rebuilds an array of the same size, and a null array comes back as
                // null.
                obtainAndWriteInterfaceToken.writeByteArray(bytes);
                Parcel transactAndReadException = transactAndReadException(1, obtainAndWriteInterfaceToken);
                ObjectWrapper asInterface = ObjectWrapper.Stub.asInterface(transactAndReadException.readStrongBinder());
                transactAndReadException.recycle();
                return asInterface;
            }
        }

        public Stub() {
            super("com.google.android.gms.dynamite.IDynamiteLoaderV2");
        }

        /**
         * Performs the same lookup as the first loader interface but under the V2 descriptor, so
         * an object registered under the other descriptor does not match here.
         */
        public static DynamiteLoaderV2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamite.IDynamiteLoaderV2");
            if (queryLocalInterface instanceof DynamiteLoaderV2) {
                return (DynamiteLoaderV2) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            ObjectWrapper wrapper;
            if (code == 1) {
                wrapper = loadModuleFromBytes(ObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readString(), data.createByteArray());
            } else if (code != 2) {
                return false;
            } else {
                // Two binders are read, the first before and the second after the name and
                // version, which matches the Proxy's layout.
                wrapper = loadModuleWithCache(ObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readInt(), ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
            }
            // Both branches share this reply: the no-exception marker first, then the returned
            // wrapper.
            reply.writeNoException();
            zzc.zza(reply, wrapper);
            return true;
        }
    }
}
