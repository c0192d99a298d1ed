// Stand-in for Firebase Auth's base of the requests to its remote service, bundled as app.core.AuthRequest.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzx;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;

/** A request to the remote auth service; the stand-in keeps what it is handed and sends nothing. */
abstract class AuthRequest<ResultT, CallbackT> {

    final int responseType;
    FirebaseApp app;
    FirebaseUser user;
    AuthService service;
    FirebaseAuthCallbacks callback;
    FirebaseAuthCallbacks statusListener;
    TokenListener tokenListener;
    ResultCallback<ResultT> resultListener;
    PhoneCredentialCallback phoneCredentialCallback;
    zzao tokenResponse;
    zzaj accountInfo;
    zzx providerResponse;
    PhoneAuthCredential pendingCredential;
    boolean awaitingResponse;
    ResultT result;
    Status failure;

    AuthRequest(int responseType) {
        this.responseType = responseType;
    }

    /** Builds the result once the service answered. */
    public abstract void onSuccess();

    /** Sends the request to {@link #service}. */
    public abstract void callService() throws RemoteException;

    /** Keeps the result. */
    void deliverResult(ResultT result) {
        this.result = result;
    }

    /** Keeps the failure's status. */
    void deliverFailure(Status status) {
        this.failure = status;
    }
}
