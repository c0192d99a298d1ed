/*
 * Defines the sign-in service as a binder interface, with a stub for the receiving side and a
 * proxy for the calling side. Each of the eleven operations has a fixed transaction code. The
 * proxy writes the interface token and then the arguments in declaration order, and sends them
 * under that code. The stub's dispatchTransaction reads the arguments in the same order and calls
 * the matching method on itself. Callback arguments travel as binders and are turned back into
 * SignInCallbacks, ResolveAccountCallbacks or AccountAccessor objects on arrival. The two sides
 * must agree on the code, the argument order and the descriptor string.
 */
package app.core;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.AuthAccountRequest;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzb;
import com.google.android.gms.internal.stable.zzc;
import com.google.android.gms.signin.internal.CheckServerAuthResult;
import com.google.android.gms.signin.internal.RecordConsentRequest;
import com.google.android.gms.signin.internal.SignInRequest;

/**
 * Sign In protocol
 */
public interface SignInService extends IInterface {

    void getAuthAccount(AuthAccountRequest request, SignInCallbacks callbacks) throws RemoteException;

    void saveDefaultAccount(AccountAccessor accessor, int sessionId, boolean isDefault) throws RemoteException;

    void resolveAccount(int sessionId, Account account, SignInCallbacks callbacks) throws RemoteException;

    void reportServerAuth(CheckServerAuthResult result) throws RemoteException;

    void recordConsent(RecordConsentRequest request, SignInCallbacks callbacks) throws RemoteException;

    void setVersion(int version) throws RemoteException;

    void signOut(SignInCallbacks callbacks) throws RemoteException;

    void setSkipConsent(boolean skip) throws RemoteException;

    void requestAccountResolution(ResolveAccountRequest request, ResolveAccountCallbacks callbacks) throws RemoteException;

    void signIn(SignInRequest request, SignInCallbacks callbacks) throws RemoteException;

    void setSilentMode(boolean silent) throws RemoteException;

    /**
     * Subclasses implement the eleven operations, and dispatchTransaction routes incoming calls to
     * them.
     */
    abstract class SignInServiceStub extends zzb implements SignInService {
        public SignInServiceStub()
        {
            super("com.google.android.gms.signin.internal.ISignInService");
        }

        /**
         * Returns null for a null binder and the local object when the binder holds a
         * SignInService under this descriptor. Otherwise it returns a proxy, so a caller in the
         * same process skips the parcel round trip.
         */
        public static SignInService asInterface(IBinder binder)
        {
            if(binder == null) { return null; }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.signin.internal.ISignInService");
            if((local instanceof SignInService)) { return (SignInService)local; }
            return new SignInServiceStub.SignInServiceProxy(binder);
        }
        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Codes 2 to 5 and 7 to 13 are handled; 1, 6 and any other code return false without a
            // reply. Each case reads its arguments in the exact order the matching proxy method
            // writes them.
            switch (code) {
                case 2:
                    // Callbacks arrive as a strong binder and pass through asInterface. If the
                    // caller sent no binder, the implementation receives null, and if the caller
                    // is in the same process, it receives the caller's own object.
                    getAuthAccount(zzc.zza(data, AuthAccountRequest.CREATOR), SignInCallbacks.SignInCallbacksStub.asInterface(data.readStrongBinder()));
                    break;
                case 3:
                    reportServerAuth(zzc.zza(data, CheckServerAuthResult.CREATOR));
                    break;
                case 4:
                    // Booleans are read with zzc.zza, and the proxy writes them with the matching
                    // zzc.zza call, not with writeInt.
                    setSilentMode(zzc.zza(data));
                    break;
                case 5:
                    requestAccountResolution(zzc.zza(data, ResolveAccountRequest.CREATOR), ResolveAccountCallbacks.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 7:
                    setVersion(data.readInt());
                    break;
                case 8:
                    // The read order is int, then Account, then binder, the same order
                    // resolveAccount writes in the proxy.
                    resolveAccount(data.readInt(), zzc.zza(data, Account.CREATOR), SignInCallbacks.SignInCallbacksStub.asInterface(data.readStrongBinder()));
                    break;
                case 9:
                    // The read order is binder, then int, then boolean, mirroring
                    // saveDefaultAccount in the proxy.
                    saveDefaultAccount(AccountAccessor.Stub.asInterface(data.readStrongBinder()), data.readInt(), zzc.zza(data));
                    break;
                case 10:
                    recordConsent(zzc.zza(data, RecordConsentRequest.CREATOR), SignInCallbacks.SignInCallbacksStub.asInterface(data.readStrongBinder()));
                    break;
                case 11:
                    signOut(SignInCallbacks.SignInCallbacksStub.asInterface(data.readStrongBinder()));
                    break;
                case 12:
                    signIn(zzc.zza(data, SignInRequest.CREATOR), SignInCallbacks.SignInCallbacksStub.asInterface(data.readStrongBinder()));
                    break;
                case 13:
                    setSkipConsent(zzc.zza(data));
                    break;
                default:
                    return false;
            }
            // Reached only after the chosen method returns normally. An exception thrown by the
            // implementation skips this line.
            reply.writeNoException();
            return true;
        }

        /**
         * The constructor is package-private, so other code obtains a proxy only through
         * asInterface.
         */
        public static class SignInServiceProxy extends zza  implements SignInService {
            SignInServiceProxy(IBinder binder)
            {
                super(binder, "com.google.android.gms.signin.internal.ISignInService");
            }

            public void getAuthAccount(AuthAccountRequest request, SignInCallbacks callbacks)
                    throws RemoteException
            {
                // Every proxy method follows the same steps: obtain a parcel that carries the
                // interface token, write the arguments, then send the method's code. The stub case
                // for that code reads the arguments back in the same order.
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, request);
                zzc.zza(parcel, callbacks);
                transactAndReadExceptionReturnVoid(2, parcel);
            }

            public void signOut(SignInCallbacks callbacks)
                    throws RemoteException
            {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, callbacks);
                transactAndReadExceptionReturnVoid(11, parcel);
            }

            public void requestAccountResolution(ResolveAccountRequest request, ResolveAccountCallbacks callbacks)
                    throws RemoteException
            {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, request);
                zzc.zza(parcel, callbacks);
                transactAndReadExceptionReturnVoid(5, parcel);
            }

            /**
             * The int and boolean follow the accessor binder because dispatch case 9 reads them in
             * that order.
             */
            public void saveDefaultAccount(AccountAccessor accessor, int sessionId, boolean isDefault) throws RemoteException {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, accessor);
                parcel.writeInt(sessionId);
                zzc.zza(parcel, isDefault);
                transactAndReadExceptionReturnVoid(9, parcel);
            }

            public void signIn(SignInRequest request, SignInCallbacks callbacks)
                    throws RemoteException
            {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, request);
                zzc.zza(parcel, callbacks);
                transactAndReadExceptionReturnVoid(12, parcel);
            }


            public void reportServerAuth(CheckServerAuthResult result) throws RemoteException {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, result);
                transactAndReadExceptionReturnVoid(3, parcel);
            }

            public void recordConsent(RecordConsentRequest request, SignInCallbacks callbacks) throws RemoteException {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, request);
                zzc.zza(parcel, callbacks);
                transactAndReadExceptionReturnVoid(10, parcel);
            }

            public void setVersion(int version)
                    throws RemoteException {
                Parcel parcel = obtainAndWriteInterfaceToken();
                // The version is written as a plain int, and dispatch case 7 reads it back with
                // readInt.
                parcel.writeInt(version);
                transactAndReadExceptionReturnVoid(7, parcel);
            }

            public void setSilentMode(boolean silent)
                    throws RemoteException
            {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, silent);
                transactAndReadExceptionReturnVoid(4, parcel);
            }

            /**
             * The session id goes first as a plain int, matching the readInt that opens dispatch
             * case 8.
             */
            public void resolveAccount(int sessionId, Account account, SignInCallbacks callbacks) throws RemoteException {
                Parcel parcel = obtainAndWriteInterfaceToken();
                parcel.writeInt(sessionId);
                zzc.zza(parcel, account);
                zzc.zza(parcel, callbacks);
                transactAndReadExceptionReturnVoid(8, parcel);
            }

            public void setSkipConsent(boolean skip)
                    throws RemoteException
            {
                Parcel parcel = obtainAndWriteInterfaceToken();
                zzc.zza(parcel, skip);
                transactAndReadExceptionReturnVoid(13, parcel);
            }
        }
    }
}
