/*
 * Declares a Binder interface of three calls, each taking an ObjectWrapper and a module name, plus
 * the Stub and Proxy pair that carries them between processes. A caller obtains an instance
 * through Stub.asInterface, which returns either a local object or a Proxy. The Proxy writes the
 * arguments into a parcel and sends transaction code 1, 2 or 3. On the receiving side,
 * dispatchTransaction reads the arguments back in the same order and routes each code to the
 * matching method, so both sides must agree on codes and argument order.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzb;
import com.google.android.gms.internal.stable.zzc;

public interface DynamiteLoader extends IInterface {
    int checkVersion(ObjectWrapper objectWrapper, String moduleName, boolean flag) throws RemoteException;

    ObjectWrapper loadModule(ObjectWrapper objectWrapper, String moduleName, int version) throws RemoteException;

    int getLocalVersion(ObjectWrapper objectWrapper, String moduleName) throws RemoteException;


    /**
     * Implementers extend this class and supply the three methods. The constructor hands the same
     * descriptor string that asInterface looks up to the base class.
     */
    abstract class Stub extends zzb implements DynamiteLoader {

        /**
         * Client-side implementation for a binder in another process: each method writes its
         * arguments, sends one transaction and reads the single result from the reply.
         */
        public static class Proxy extends zza implements DynamiteLoader {
            Proxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
            }

            @Override
            public int checkVersion(ObjectWrapper wrapper, String moduleName, boolean flag) throws RemoteException {
                // Written in the order wrapper, module name, flag, which is the order
                // dispatchTransaction reads them back for code 3.
                Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
                zzc.zza(obtainAndWriteInterfaceToken, wrapper);
                obtainAndWriteInterfaceToken.writeString(moduleName);
                zzc.zza(obtainAndWriteInterfaceToken, flag);
                // Code 3 is routed to checkVersion on the receiving side.
                Parcel transactAndReadException = transactAndReadException(3, obtainAndWriteInterfaceToken);
                int readInt = transactAndReadException.readInt();
                // The int is copied into a local before the reply parcel is recycled, because the
                // parcel must not be read after recycling.
                transactAndReadException.recycle();
                return readInt;
            }

            @Override
            public ObjectWrapper loadModule(ObjectWrapper wrapper, String moduleName, int version) throws RemoteException {
                Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
                zzc.zza(obtainAndWriteInterfaceToken, wrapper);
                obtainAndWriteInterfaceToken.writeString(moduleName);
                obtainAndWriteInterfaceToken.writeInt(version);
                // Code 2 is routed to loadModule; the version travels as a plain int after the
                // name.
                Parcel transactAndReadException = transactAndReadException(2, obtainAndWriteInterfaceToken);
                // The reply holds a binder, which asInterface turns into an ObjectWrapper, or into
                // null if the binder is null.
                ObjectWrapper asInterface = ObjectWrapper.Stub.asInterface(transactAndReadException.readStrongBinder());
                transactAndReadException.recycle();
                return asInterface;
            }

            @Override
            public int getLocalVersion(ObjectWrapper wrapper, String moduleName) throws RemoteException {
                Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
                zzc.zza(obtainAndWriteInterfaceToken, wrapper);
                obtainAndWriteInterfaceToken.writeString(moduleName);
                // Code 1 is routed to getLocalVersion; only the wrapper and the name are sent.
                Parcel transactAndReadException = transactAndReadException(1, obtainAndWriteInterfaceToken);
                int readInt = transactAndReadException.readInt();
                transactAndReadException.recycle();
                return readInt;
            }
        }

        public Stub() {
            super("com.google.android.gms.dynamite.IDynamiteLoader");
        }

        /**
         * Returns null for a null binder. It returns the local object when queryLocalInterface
         * finds a DynamiteLoader under this descriptor, and otherwise returns a new Proxy around
         * the binder.
         */
        public static DynamiteLoader asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamite.IDynamiteLoader");
            if (queryLocalInterface instanceof DynamiteLoader) {
                return (DynamiteLoader) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int version;
            ObjectWrapper wrapper;
            if (code == 1) {
                version = getLocalVersion(ObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readString());
                // The no-exception marker must come before the result in the reply, matching the
                // order in which the calling side reads them.
                reply.writeNoException();
                reply.writeInt(version);
            } else if (code == 2) {
                wrapper = loadModule(ObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readInt());
                reply.writeNoException();
                zzc.zza(reply, wrapper);
            } else if (code != 3) {
                return false;
            } else {
                version = checkVersion(ObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readString(), zzc.zza(data));
                reply.writeNoException();
                reply.writeInt(version);
            }
            return true;
        }
    }
}
