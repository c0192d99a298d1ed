/*
 * Represents the outcome of a certificate check as a success flag with an optional message and
 * cause. Every success shares one instance, failures carry their own text, and logResult writes
 * only failures to the debug log.
 */
package app.core;

import android.support.annotation.NonNull;
import android.util.Log;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

@CheckReturnValue
class CertCheckResult {
    /**
     * Returned by every success() call, so its message and cause are both null and callers must
     * not expect a fresh object.
     */
    private static final CertCheckResult SUCCESS = new CertCheckResult(true, null, null);
    final boolean succeeded;
    private final String message;
    private final Throwable cause;

    CertCheckResult(boolean succeeded, @Nullable String message, @Nullable Throwable cause) {
        this.succeeded = succeeded;
        this.message = message;
        this.cause = cause;
    }

    static CertCheckResult failure(@NonNull String message) {
        return new CertCheckResult(false, message, null);
    }

    static CertCheckResult failureWithCause(@NonNull String message, @NonNull Throwable cause) {
        return new CertCheckResult(false, message, cause);
    }

    static CertCheckResult success() {
        return SUCCESS;
    }

    /**
     * Unlike the other factories, this returns a ValidCertResult subtype built from the package
     * name, source and two flags rather than a plain instance.
     */
    static CertCheckResult create(String pkg, CertificateSource loader, boolean expected, boolean dev) {
        return new ValidCertResult(pkg, loader, expected, dev);
    }

    @Nullable
    String getMessage() {
        return this.message;
    }

    /**
     * Calls getMessage() instead of reading the field, so a subclass that overrides it controls
     * the logged text. When a cause exists it is passed along so its stack trace is logged too.
     */
    final void logResult() {
        if (!this.succeeded) {
            if (this.cause != null) {
                Log.d("GoogleCertificatesRslt", getMessage(), this.cause);
            } else {
                Log.d("GoogleCertificatesRslt", getMessage());
            }
        }
    }
}
