/*
 * On success, passes the result to the owner's onRegistrationComplete, together with the
 * FirebaseUser and key captured at construction, so all three arrive in one call.
 */
package app.core;

import com.google.firebase.auth.FirebaseUser;

class ProfileUpdateSuccessListener implements SuccessListener {

	private final EmailRegistrationHandler owner;
	private final FirebaseUser user;
	private final String key;

	public ProfileUpdateSuccessListener(EmailRegistrationHandler owner, FirebaseUser user, String key) {
		this.owner = owner;
		this.user = user;
		this.key = key;
	}

	public void onSuccess(DeleteRequest result) {
		this.owner.onRegistrationComplete(this.user, this.key, result);
	}
}
