/*
 * Creates the auth client for the API descriptor. It casts the untyped options to
 * FirebaseAuthOptions and passes them, with the context, looper, settings and connection
 * callbacks, to FirebaseAuthClient.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

final class FirebaseAuthClientFactory extends ApiDescriptor.ClientBuilder {
	public final ApiDescriptor.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ApiConnection.ConnectionCallbacks connectionCallbacks,
	        ApiConnection.ConnectionFailedListener onConnectionFailedListener) {
		// Options of any other type make this cast throw ClassCastException.
		return new FirebaseAuthClient(context, looper, clientSettings, (FirebaseAuthOptions) options, connectionCallbacks, onConnectionFailedListener);
	}
}
