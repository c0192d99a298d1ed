/*
 * Wraps one phone credential as a callbacks action that, when run, reports completed verification
 * to whatever listener it is given.
 */
package app.core;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

final class CredentialNotifier implements CallbacksAction {

	private final PhoneAuthCredential credential;

	CredentialNotifier(VerificationCallbackDispatcher callbacks, PhoneAuthCredential credential) {
		this.credential = credential;
	}

	@Override
	public final void notifyCompletion(PhoneAuthProvider.OnVerificationStateChangedCallbacks listener, Object... params) {
		listener.onVerificationCompleted(this.credential);
	}

}
