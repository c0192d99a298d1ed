/*
 * Auth API call that signs in with a phone credential. dispatchRequest sends the credential to the
 * service. doWork builds the user from the held account response, reports it with the token
 * response, and sets a zzf built from that user as the result.
 */
package app.core;

import android.os.RemoteException;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

final class PhoneSignInCall extends AuthApiCall<AuthResult, AuthStateCallback> {
	private PhoneAuthCredential credential;

	public PhoneSignInCall(PhoneAuthCredential credential) {
		super(2);
		// A null credential is rejected at construction instead of failing later at dispatch.
		this.credential = Checks.checkNotNull(credential);
	}

	@Override
	public final void doWork() {
		zzl signedInUser = AuthApiClient.createUser(firebaseApp, accountResponse);
		resultCallback.onUserChanged(tokenResponse, signedInUser);
		this.setResult(new zzf(signedInUser));
	}

	@Override
	public final void dispatchRequest() throws RemoteException {
		service.signInWithPhone(credential, callbacks);
	}
}
