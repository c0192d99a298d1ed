/*
 * Declares a generic interface with no methods, bounded by a ProtoWrapper subtype and a zzgt
 * subtype.
 */
package app.core;

import com.google.android.gms.internal.firebase_auth.zzgt;

public interface ProtoWrapper<Wrapper extends ProtoWrapper<?, ?>, Proto extends zzgt> {
}
