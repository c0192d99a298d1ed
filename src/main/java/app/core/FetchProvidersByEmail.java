/*
 * Auth request that asks the service for the providers of an email address and delivers the
 * provider response wrapped in a ProviderListResult; unlike the sign-in requests, it uses no user
 * and no token listener.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;

final class FetchProvidersByEmail extends AuthRequest<ProviderList, AuthCallbacks> {

  @NonNull private final String email;

  public FetchProvidersByEmail(@NonNull String email) {
    super(3);
    this.email = Checks.checkNotEmpty(email, "email cannot be null or empty");
  }

  @Override
  public final void onSuccess() {
    this.deliverResult(new ProviderListResult(this.providerResponse));
  }

  @Override
  public final void callService() throws RemoteException {
    this.service.fetchProviders(this.email, this.callback);
  }
}
