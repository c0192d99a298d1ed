/*
 * Static holder that builds the "WorkAccount.API" descriptor from a shared client key and a
 * WorkAccountClientBuilder, and keeps a deprecated legacy client.
 */
package app.core;

import com.google.android.gms.internal.auth.zzh;
import com.google.android.gms.internal.auth.zzr;

public class WorkAccountApi {
  private static final Api.ClientKey<zzr> clientKey = new Api.ClientKey<>();
  private static final Api.ClientBuilder<zzr, Object> clientBuilder = new WorkAccountClientBuilder();
  public static final Api<Object> API = new Api<>("WorkAccount.API", clientBuilder, clientKey);
  @Deprecated public static final LegacyWorkAccountApi legacyClient = new zzh();

}
