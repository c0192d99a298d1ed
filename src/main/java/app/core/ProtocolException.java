/*
 * Checked exception that carries only a message and adds no state of its own.
 */
package app.core;

import com.google.android.gms.internal.ads.zzadh;

@zzadh
final class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }
}
