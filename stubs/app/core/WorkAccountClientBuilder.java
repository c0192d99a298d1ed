// Stand-in for the client builder of Play services' WorkAccount.API, bundled as app.core.WorkAccountClientBuilder.
package app.core;

import com.google.android.gms.internal.auth.zzr;

/** Builds work-account clients; nothing builds one here. */
final class WorkAccountClientBuilder extends Api.ClientBuilder<zzr, Object> {
}
