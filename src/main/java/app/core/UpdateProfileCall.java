/*
 * Auth API call that sends a profile change request for the current user, identified by its ID
 * token. It then rebuilds the user from the account response, reports it with the token response,
 * and completes with a null result because the result type is Void.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.firebase.auth.UserProfileChangeRequest;

final class UpdateProfileCall extends AuthApiCall<Void, AuthStateCallback> {
	@NonNull
	private final UserProfileChangeRequest request;

	public UpdateProfileCall(UserProfileChangeRequest request) {
		super(2);
		this.request = Checks.checkNotNull(request, "request cannot be null");
	}

	@Override
	public final void doWork() {
		resultCallback.onUserChanged(tokenResponse, AuthApiClient.createUser(firebaseApp, accountResponse));
		setResult(null);
	}

	@Override
	public final void dispatchRequest() throws RemoteException {
		// currentUser must be non-null when this runs; otherwise reading its token throws
		// NullPointerException.
		service.updateProfile(currentUser.getIdTokenString(), request, callbacks);
	}
}
