/*
 * Defines the callback interface through which sign-in results are delivered across a binder,
 * together with both ends of the transport. The stub receives a transaction, picks the callback by
 * its code, reads the arguments from the parcel and calls the matching method on itself. The proxy
 * does the reverse: it writes the arguments in the same order the stub reads them and sends them
 * under the same code. The descriptor string names the interface on both ends, and asInterface
 * chooses between a local object and a proxy.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzb;
import com.google.android.gms.internal.stable.zzc;
import com.google.android.gms.signin.internal.AuthAccountResult;
import com.google.android.gms.signin.internal.SignInResponse;

/**
 * Sign In Callback.
 */
public interface SignInCallbacks extends IInterface {
    void onSignInResponse(SignInResponse response)
            throws RemoteException;

    void onSignedIn(Status status, GoogleSignInAccount account)
            throws RemoteException;

    void onSignedOut(Status status)
            throws RemoteException;

    void onDisconnected(Status status)
            throws RemoteException;

    void onAccountResolved(ConnectionResult status, AuthAccountResult result)
            throws RemoteException;

    /**
     * Subclasses implement the five callbacks, and incoming transactions reach them through
     * dispatchTransaction.
     */
    abstract class SignInCallbacksStub extends zzb implements SignInCallbacks {
        public SignInCallbacksStub()
        {
            super("com.google.android.gms.signin.internal.ISignInCallbacks");
        }

        /**
         * A null binder yields null. A binder that holds a local SignInCallbacks under this
         * descriptor is returned as that object, so the calls go straight to it. Any other binder
         * is wrapped in a proxy that sends each call as a transaction.
         */
        public static SignInCallbacks asInterface(IBinder binder)
        {
            if(binder==null) return null;
            IInterface local = binder.queryLocalInterface("com.google.android.gms.signin.internal.ISignInCallbacks");
            if((local instanceof SignInCallbacks)) {
                return((SignInCallbacks)local);
            }
            return new SignInCallbacksStub.SignInCallbacksProxy(binder);
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Only codes 3, 4, 6, 7 and 8 are handled. Any other code returns false straight away
            // and writes no reply. Because each case reads its arguments in the order the proxy
            // writes them, changing either side alone misreads the parcel.
            switch (code) {
                default:
                    return false;
                case 8:
                    onSignInResponse(zzc.zza(data, SignInResponse.CREATOR));
                    break;
                case 7:
                    onSignedIn(zzc.zza(data, Status.CREATOR), zzc.zza(data, GoogleSignInAccount.CREATOR));
                    break;
                case 6:
                    onDisconnected(zzc.zza(data, Status.CREATOR));
                    break;
                case 4:
                    onSignedOut(zzc.zza(data, Status.CREATOR));
                    break;
                case 3:
                    onAccountResolved(zzc.zza(data, ConnectionResult.CREATOR), zzc.zza(data, AuthAccountResult.CREATOR));
                    break;
            }
            // Written only after a handled callback returns normally. If the callback throws, this
            // line is skipped.
            reply.writeNoException();
            return true;
        }

        /**
         * The constructor is package-private, so code outside the package gets a proxy through
         * asInterface.
         */
        public static class SignInCallbacksProxy extends zza implements SignInCallbacks
        {
            SignInCallbacksProxy(IBinder binder)
            {
                super(binder, "com.google.android.gms.signin.internal.ISignInCallbacks");
            }

            /**
             * Code 3 matches the dispatch case that reads a ConnectionResult and then an
             * AuthAccountResult, the same order as the writes here.
             */
            public void onAccountResolved(ConnectionResult status, AuthAccountResult result)
                    throws RemoteException
            {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, status);
                zzc.zza(parcel, result);
                transactAndReadExceptionReturnVoid(3, parcel);
            }

            public void onSignedOut(Status status)
                    throws RemoteException
            {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, status);
                transactAndReadExceptionReturnVoid(4, parcel);
            }

            public void onDisconnected(Status status)
                    throws RemoteException
            {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, status);
                transactAndReadExceptionReturnVoid(6, parcel);
            }

            /**
             * The status is written before the account because dispatch case 7 reads them in that
             * order.
             */
            public void onSignedIn(Status status, GoogleSignInAccount account)
                    throws RemoteException
            {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, status);
                zzc.zza(parcel, account);
                transactAndReadExceptionReturnVoid(7, parcel);
            }

            public void onSignInResponse(SignInResponse response)
                    throws RemoteException
            {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, response);
                transactAndReadExceptionReturnVoid(8, parcel);
            }
        }
    }
}
