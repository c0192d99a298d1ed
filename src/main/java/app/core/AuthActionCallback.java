package app.core;

/**
 * Passes each result to EmailRegistrationHandler.deliverSignInResult with the captured flow.
 */
class AuthActionCallback implements Action1 {

	private final AuthFlow owner;

	public AuthActionCallback(AuthFlow flow) {
		this.owner = flow;
	}

	public void call(Object result) {
		EmailRegistrationHandler.deliverSignInResult(this.owner, result);
	}
}
