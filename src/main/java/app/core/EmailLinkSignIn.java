/*
 * Auth request that sends signInWithEmailLink the credential that the credential's ॱ method
 * returns for the current user. On success it builds the user, notifies the token listener, and
 * delivers the result.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

final class EmailLinkSignIn
    extends AuthRequest<com.google.firebase.auth.AuthResult, AuthCallbacks> {

  @NonNull private final EmailAuthCredential emailCredential;

  public EmailLinkSignIn(@NonNull EmailAuthCredential credential) {
    super(2);
    this.emailCredential = Checks.checkNotNull(credential, "credential cannot be null");
  }

  @Override
  public final void onSuccess() {
    zzl signedInUser = UserFactory.createUser(this.app, this.accountInfo);
    this.tokenListener.onTokenUpdated(this.tokenResponse, signedInUser);
    this.deliverResult(new zzf(signedInUser));
  }

  @Override
  public final void callService() throws RemoteException {
    // this.user is read only here, so it must be set before callService runs.
    this.service.signInWithEmailLink(this.emailCredential.ॱ(this.user), this.callback);
  }
}
