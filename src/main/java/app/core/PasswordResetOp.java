/*
 * Auth request that sends an action code for the given non-empty token; the optional
 * ActionCodeSettings reaches sendActionCode exactly as received, null included.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.firebase.auth.ActionCodeSettings;

final class PasswordResetOp  extends AuthRequest<Void, AuthCallbacks> {

  @NonNull private String token;
  @Nullable private ActionCodeSettings settings;

  public PasswordResetOp(@NonNull String token,
      @Nullable ActionCodeSettings settings) {
    super(6);
    this.token = Checks.checkNotEmpty(token, "token cannot be null or empty");
    this.settings = settings;
  }

  @Override
  public final void onSuccess() {
    // The result type is Void, so null is the only value to deliver, and success carries no data.
    this.deliverResult(null);
  }

  @Override
  public final void callService() throws RemoteException {
    this.service.sendActionCode(this.token, this.settings, this.callback);
  }
}
