// Stand-in for Play services' com.google.android.gms.internal.auth.zzr (work-account client).
package com.google.android.gms.internal.auth;

/** The work-account client type; WorkAccountApi only uses it as the key of its API. */
public class zzr {
}
