// Stand-in for Play services' com.google.android.gms.internal.firebase_auth.zza (binder proxy base).
package com.google.android.gms.internal.firebase_auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base of the bundled binder proxies: writes the interface token and sends transactions. */
public class zza implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected zza(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new data parcel that starts with this interface's token. */
    protected Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends {@code data} (recycled here) and returns the reply after reading its exception header. */
    protected Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Sends {@code data}, checks the reply for an exception and recycles both parcels. */
    protected void transactAndReadExceptionReturnVoid(int code, Parcel data) throws RemoteException {
        transactAndReadException(code, data).recycle();
    }
}
