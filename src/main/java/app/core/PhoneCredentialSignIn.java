/*
 * Auth request that links a PhoneAuthCredential to the current user and also acts as its own
 * PhoneCredentialCallback. callService sends the user's token and the credential to
 * linkPhoneCredential. A normal success builds the user, reports the token, and delivers the
 * result. onCredential instead records the credential it receives, tells any status listener, and
 * fails the request with the given status.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

final class PhoneCredentialSignIn extends AuthRequest<com.google.firebase.auth.AuthResult, AuthCallbacks>
    implements PhoneCredentialCallback {

  @NonNull private final PhoneAuthCredential phoneCredential;

  public PhoneCredentialSignIn(@NonNull PhoneAuthCredential phoneCredential) {
    super(2);
    this.phoneCredential = Checks.checkNotNull(phoneCredential, "credential cannot be null");
    // Registers this object as the request's phoneCredentialCallback, which onCredential below
    // implements.
    this.phoneCredentialCallback = this;
  }

  @Override
  public final void onSuccess() {
    zzl signedInUser = UserFactory.createUser(this.app, this.accountInfo);
    this.tokenListener.onTokenUpdated(this.tokenResponse, signedInUser);
    this.deliverResult(new zzf(signedInUser));
  }

  @Override
  public final void callService() throws RemoteException {
    this.service.linkPhoneCredential(this.user.getToken(), this.phoneCredential, this.callback);
  }

  @Override
  public final void onCredential(@NonNull Status status,
      @NonNull PhoneAuthCredential phoneAuthCredential) throws RemoteException {
    // Throws through Checks.checkState for any responseType other than 2; the 36 is only the
    // StringBuilder's initial capacity.
    Checks.checkState(this.responseType == 2, new StringBuilder(36)
            .append("Unexpected response type ")
            .append(this.responseType)
            .toString());
    this.awaitingResponse = false;
    // ResultTaskImpl.onResult reads this field on a failure status: it clones the credential into
    // the exception via AuthExceptions.withCredential, then clears the field.
    this.pendingCredential = phoneAuthCredential;
    if (this.statusListener != null) {
      this.statusListener.onStatus(status);
    }
    this.deliverFailure(status);
  }
}
