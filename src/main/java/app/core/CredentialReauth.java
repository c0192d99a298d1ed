/*
 * Auth request that signs in with an AuthCredential. The constructor converts the credential once
 * through CredentialConverter. callService sends the converted credential to signInWithCredential
 * with the shared callback. onSuccess turns the returned account info into a user, reports the new
 * token for that user, and delivers the sign-in result.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth.zzbf;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

final class CredentialReauth
    extends AuthRequest<com.google.firebase.auth.AuthResult, AuthCallbacks> {

  @NonNull private final zzbf credential;

  public CredentialReauth(@NonNull AuthCredential credential) {
    super(2);
    // A null credential is rejected here, before CredentialConverter.toRequest sees it.
    Checks.checkNotNull(credential, "credential cannot be null");
    this.credential = CredentialConverter.toRequest(credential);
  }

  @Override
  public final void onSuccess() {
    zzl signedInUser = UserFactory.createUser(this.app, this.accountInfo);
    // The token listener learns of the new token and user before deliverResult passes the result
    // on.
    this.tokenListener.onTokenUpdated(this.tokenResponse, signedInUser);
    this.deliverResult(new zzf(signedInUser));
  }

  @Override
  public final void callService() throws RemoteException {
    this.service.signInWithCredential(this.credential, this.callback);
  }
}
