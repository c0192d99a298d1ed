/*
 * Holds the validated API key for the auth API. clone and copy each return a new instance that is
 * rebuilt from the same key through FirebaseAuthOptionsBuilder.
 */
package app.core;

import android.support.annotation.NonNull;

public final class FirebaseAuthOptions extends AuthOptionsBase implements ApiDescriptor.Options.Optional {
	private final String apiKey;

	FirebaseAuthOptions(@NonNull String apiKey) {
		// The key is checked here as well as in the builder, so direct construction also rejects
		// an empty key.
		this.apiKey = Checks.checkNotEmpty(apiKey, "A valid API key must be provided");
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		// Builds a fresh object instead of calling super.clone, so the base class's clone support
		// is never used.
		return new FirebaseAuthOptionsBuilder(apiKey).build();
	}

	public final String getApiKey() {
		return this.apiKey;
	}

	@Override
	public final AuthOptionsBase copy() {
		// clone declares a checked exception; sneakyThrow rethrows anything it raises unchanged,
		// without copy having to declare it.
		try {
			return (FirebaseAuthOptions) clone();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
