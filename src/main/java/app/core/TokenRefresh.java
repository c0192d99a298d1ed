/*
 * Auth request that exchanges a refresh token for a new token response. It notifies the token
 * listener for the current user, then delivers the TokenResult that TokenParser builds from the
 * response's zzaw() value.
 */
package app.core;

import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

final class TokenRefresh extends AuthRequest<TokenResult, AuthCallbacks> {

  @NonNull private final String refreshToken;

  public TokenRefresh(@NonNull String token) {
    super(1);
    this.refreshToken = Checks.checkNotEmpty(token, "refresh token cannot be null");
  }

  @Override
  public final void onSuccess() {
    // TextUtils.isEmpty is true for both null and "", so in either case the stored refresh token
    // is passed to zzr on the response before the listener sees it.
    if (TextUtils.isEmpty(this.tokenResponse.zzap())) {
      this.tokenResponse.zzr(this.refreshToken);
    }
    this.tokenListener.onTokenUpdated(this.tokenResponse, this.user);
    this.deliverResult(TokenParser.parse(this.tokenResponse.zzaw()));
  }

  @Override
  public final void callService() throws RemoteException {
    this.service.refreshToken(this.refreshToken, this.callback);
  }
}
