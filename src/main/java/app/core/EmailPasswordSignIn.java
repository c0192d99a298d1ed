/*
 * Auth request that signs in with an email and password. Both are checked with
 * Checks.checkNotEmpty in the constructor, and callService forwards them with the callback to
 * signInWithPassword. onSuccess builds the user, reports the token update, and delivers the
 * result.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

final class EmailPasswordSignIn
    extends AuthRequest<com.google.firebase.auth.AuthResult, AuthCallbacks> {

  @NonNull private String email;
  @NonNull private String password;

  public EmailPasswordSignIn(@NonNull String email, @NonNull String password) {
    super(2);
    this.email = Checks.checkNotEmpty(email, "email cannot be null or empty");
    this.password = Checks.checkNotEmpty(password, "password cannot be null or empty");
  }

  @Override
  public final void onSuccess() {
    zzl signedInUser = UserFactory.createUser(this.app, this.accountInfo);
    this.tokenListener.onTokenUpdated(this.tokenResponse, signedInUser);
    this.deliverResult(new zzf(signedInUser));
  }

  @Override
  public final void callService() throws RemoteException {
    this.service.signInWithPassword(this.email, this.password, this.callback);
  }
}
