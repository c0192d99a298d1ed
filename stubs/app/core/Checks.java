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

    /** Same as {@link #requireNonNull(Object)}. */
    public static <T> T checkNotNull(T reference) {
        return requireNonNull(reference);
    }

    /** Returns the reference; throws NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /** Throws IllegalStateException with the message when the expression is false. */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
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
