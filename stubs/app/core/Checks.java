// Stand-in for Play services' Preconditions (com.google.android.gms.common.internal), bundled as app.core.Checks.
package app.core;

import android.text.TextUtils;

/** Argument checks: each returns its argument or throws. */
public final class Checks {

    private Checks() {
    }

    /** Returns the reference; throws NullPointerException when it is null. */
    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Returns the string; throws IllegalArgumentException when it is null or empty. */
    public static String checkNotEmpty(String string) {
        return checkNotEmpty(string, "Given String is empty or null");
    }

    /** Returns the string; throws IllegalArgumentException with the message when it is null or empty. */
    public static String checkNotEmpty(String string, Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }
}
