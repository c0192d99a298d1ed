// Stand-in for Play services' com.google.android.gms.internal.auth.zzh (legacy work-account client).
package com.google.android.gms.internal.auth;

import app.core.LegacyWorkAccountApi;

/** The legacy work-account API object; WorkAccountApi only creates and exposes it. */
public class zzh implements LegacyWorkAccountApi {
}
