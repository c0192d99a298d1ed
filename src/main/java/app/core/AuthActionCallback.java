package app.core;

/**
 * Passes each result to EmailAuthHandler2.deliverSignInResult with the captured flow.
 */
class AuthActionCallback implements Action1 {

	private final AuthFlow owner;

	public AuthActionCallback(AuthFlow flow) {
		this.owner = flow;
	}

	public void call(Object result) {
		EmailAuthHandler2.deliverSignInResult(this.owner, result);
	}
}
