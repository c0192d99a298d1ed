/*
 * Runs an email-and-password sign-in as an auth API call. dispatchRequest sends both strings and
 * the callbacks to the service. doWork takes the account and token responses held by the base
 * call, builds the user from them, reports that user, and completes the call.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

final class EmailPasswordSignInCall extends AuthApiCall<AuthResult, AuthStateCallback> {
	@NonNull
	private String email;
	@NonNull
	private String password;

	public EmailPasswordSignInCall(String email, String password) {
		super(2);
		// Both values are checked at construction, so an empty email or password fails before any
		// request is dispatched.
		this.email = Checks.checkNotEmpty(email, "email cannot be null or empty");
		this.password = Checks.checkNotEmpty(password, "password cannot be null or empty");
	}

	@Override
	public final void doWork() {
		zzl signedInUser = AuthApiClient.createUser(firebaseApp, accountResponse);
		// The user change is reported before setResult, so the result callback sees the new user
		// first.
		resultCallback.onUserChanged(tokenResponse, signedInUser);
		// The call's result is a zzf built from the same user object that was just reported.
		this.setResult(new zzf(signedInUser));
	}

	@Override
	public final void dispatchRequest() throws RemoteException {
		service.signInWithEmailAndPassword(email, password, callbacks);
	}
}
