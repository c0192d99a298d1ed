/*
 * Auth request that links an AuthCredential to the current user. The credential is converted once
 * in the constructor. callService sends it, with the user's token, to linkCredential. onSuccess
 * builds the user from the returned account info, reports the token update, and delivers the
 * result.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth.zzbf;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

final class CredentialSignIn
    extends AuthRequest<com.google.firebase.auth.AuthResult, AuthCallbacks> {

  @NonNull private final zzbf credential;

  public CredentialSignIn(@NonNull AuthCredential credential) {
    super(2);
    Checks.checkNotNull(credential, "credential cannot be null");
    this.credential = CredentialConverter.toRequest(credential);
  }

  @Override
  public final void onSuccess() {
    zzl signedInUser = UserFactory.createUser(this.app, this.accountInfo);
    this.tokenListener.onTokenUpdated(this.tokenResponse, signedInUser);
    this.deliverResult(new zzf(signedInUser));
  }

  @Override
  public final void callService() throws RemoteException {
    // this.user must be set before callService runs; if it is null, this line throws a
    // NullPointerException.
    this.service
        .linkCredential(this.user.getToken(), this.credential, this.callback);
  }
}
