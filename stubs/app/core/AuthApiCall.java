// Stand-in for Firebase Auth's base of the calls through its API client, bundled as app.core.AuthApiCall.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;

/** A call to the remote auth service; the stand-in keeps what it is handed and sends nothing. */
abstract class AuthApiCall<ResultT, CallbackT> {

    final int responseType;
    FirebaseApp firebaseApp;
    FirebaseUser currentUser;
    FirebaseAuthService service;
    FirebaseAuthCallbacks callbacks;
    UserChangeListener resultCallback;
    zzao tokenResponse;
    zzaj accountResponse;
    ResultT result;

    AuthApiCall(int responseType) {
        this.responseType = responseType;
    }

    /** Builds the result once the service answered. */
    public abstract void doWork();

    /** Sends the call to {@link #service}. */
    public abstract void dispatchRequest() throws RemoteException;

    /** Keeps the result. */
    void setResult(ResultT result) {
        this.result = result;
    }
}
