/*
 * Casts each success result to AuthResult and hands it, with the owner, to
 * ProviderCallback.handleAuthResult.
 */
package app.core;

import com.google.firebase.auth.AuthResult;

class AuthSuccessHandler implements SuccessCallback
{
	private final ProviderCallback owner;

	public AuthSuccessHandler(ProviderCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj)
	{
		ProviderCallback.handleAuthResult(owner, (AuthResult) obj);
	}
}
