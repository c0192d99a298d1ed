// Stand-in for Play services' com.google.android.gms.common.internal.Preconditions, bundled as app.core.Preconditions.
package app.core;

/** Argument checks. */
public final class Preconditions {

    private Preconditions() {
    }

    /** Returns the reference; throws NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
