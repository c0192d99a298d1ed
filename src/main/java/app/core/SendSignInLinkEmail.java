/*
 * Auth request that sends a sign-in link email. The constructor requires a non-empty email, and
 * callService passes the email and ActionCodeSettings to sendSignInLink. Success delivers null,
 * since the result type is Void.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.firebase.auth.ActionCodeSettings;

final class SendSignInLinkEmail extends AuthRequest<Void, AuthCallbacks> {

  @NonNull private final String email;
  @NonNull private final ActionCodeSettings settings;

  public SendSignInLinkEmail(@NonNull String email,
      @NonNull ActionCodeSettings settings) {
    super(4);
    this.email = Checks.checkNotEmpty(email, "email cannot be null or empty");
    this.settings = settings;
  }

  @Override
  public final void onSuccess() {
    this.deliverResult(null);
  }

  @Override
  public final void callService() throws RemoteException {
    this.service.sendSignInLink(this.email, this.settings, this.callback);
  }
}
