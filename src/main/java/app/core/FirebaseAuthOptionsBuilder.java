/*
 * Validates an API key at construction and builds FirebaseAuthOptions from it. No method changes
 * the stored key afterwards.
 */
package app.core;

import android.support.annotation.NonNull;

public final class FirebaseAuthOptionsBuilder {
	private String apiKey;

	public FirebaseAuthOptionsBuilder(@NonNull String apiKey) {
		this.apiKey = Checks.checkNotEmpty(apiKey);
	}

	public final FirebaseAuthOptions build() {
		return new FirebaseAuthOptions(apiKey);
	}
}
