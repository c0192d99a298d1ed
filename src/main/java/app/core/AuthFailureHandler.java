/*
 * Adapts a failure callback to ProviderCallback.handleFailure, adding the credential and email
 * captured at construction so the owner knows which pair the failure belongs to.
 */
package app.core;

import com.google.firebase.auth.AuthCredential;

class AuthFailureHandler implements CompletionListener
{
	private final ProviderCallback owner;
	private final AuthCredential credential;
	private final String userEmail;

	public AuthFailureHandler(ProviderCallback owner, AuthCredential credential, String userEmail)
	{
		this.owner = owner;
		this.credential = credential;
		this.userEmail = userEmail;
	}

	@Override
	public void onFailure(Exception ex)
	{
		owner.handleFailure(credential, userEmail, ex);
	}
}
