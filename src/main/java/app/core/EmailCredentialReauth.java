/*
 * Auth request that passes an EmailAuthCredential unchanged to the service's signInWithEmailLink.
 * On success it builds the user from the returned account info, notifies the token listener for
 * that user, and then delivers the result.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

final class EmailCredentialReauth
    extends AuthRequest<com.google.firebase.auth.AuthResult, AuthCallbacks> {

  @NonNull private final EmailAuthCredential emailCredential;

  public EmailCredentialReauth(@NonNull EmailAuthCredential credential) {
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
    this.service.signInWithEmailLink(this.emailCredential, this.callback);
  }
}
