/*
 * Extends the API client type with access to the remote auth service, which throws
 * DeadObjectException if that binder has died.
 */
package app.core;

import android.os.DeadObjectException;

public interface AuthServiceHolder extends ApiDescriptor.Client {
	FirebaseAuthService getService() throws DeadObjectException;
}
