/*
 * Auth request that links email credentials to the current user. callService reads two strings
 * from the EmailAuthCredential, takes the user's token, and calls linkEmailPassword with all
 * three. onSuccess builds the user, reports the token update, then delivers the result.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

final class EmailCredentialSignIn
    extends AuthRequest<com.google.firebase.auth.AuthResult, AuthCallbacks> {

  @NonNull private final EmailAuthCredential emailCredential;

  public EmailCredentialSignIn(@NonNull EmailAuthCredential credential) {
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
    String email = this.emailCredential.ॱ();
    String password = this.emailCredential.ˊ();
    // this.user must be set before callService; the credential's values are read at call time, not
    // in the constructor.
    String token = this.user.getToken();
    this.service.linkEmailPassword(email, password, token, this.callback);
  }
}
