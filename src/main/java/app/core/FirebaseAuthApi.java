/*
 * Defines the static descriptor for the auth API. It pairs a name string with the factory that
 * builds its clients and a client key. It also offers a helper that creates an AuthApiClient from
 * a context and options.
 */
package app.core;

import android.content.Context;

public final class FirebaseAuthApi {
	private static final ApiDescriptor.ClientBuilder<AuthServiceHolder, FirebaseAuthOptions> clientFactory = new FirebaseAuthClientFactory();
	private static final ApiDescriptor.ClientKey<AuthServiceHolder> clientKey = new ApiDescriptor.ClientKey<>();
	/**
	 * The descriptor is typed on FirebaseAuthOptions, so the factory receives options of that
	 * type.
	 */
	public static final ApiDescriptor<FirebaseAuthOptions> firebaseAuthApi = new ApiDescriptor<>("InternalFirebaseAuth.FIREBASE_AUTH_API", clientFactory, clientKey);

	public static AuthApiClient createApiClient(Context context, FirebaseAuthOptions options) {
		return new AuthApiClient(context, options);
	}
}
