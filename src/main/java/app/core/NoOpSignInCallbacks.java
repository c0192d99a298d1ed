/*
 * Accepts every sign-in callback and ignores it. Because it extends the callbacks stub, it can be
 * handed over wherever a SignInCallbacks binder is expected. Each incoming call is dispatched to
 * an empty method and then dropped, and no state is kept.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.AuthAccountResult;
import com.google.android.gms.signin.internal.SignInResponse;

/**
 * No-OP Sign in callback.
 */
public class NoOpSignInCallbacks extends SignInCallbacks.SignInCallbacksStub {
    /**
     * The stub still writes a no-exception reply after this returns, so the remote caller sees
     * success.
     */
    @Override
    public void onSignInResponse(SignInResponse response)
            throws RemoteException
    {}

    @Override
    public void onSignedIn(Status status, GoogleSignInAccount account)
            throws RemoteException
    {}

    @Override
    public void onSignedOut(Status status)
            throws RemoteException
    {}

    @Override
    public void onDisconnected(Status status)
            throws RemoteException
    {}

    @Override
    public void onAccountResolved(ConnectionResult result, AuthAccountResult accountResult)
            throws RemoteException
    {}
}
