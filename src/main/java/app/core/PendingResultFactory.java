/*
 * Creates a PendingResult from a code, mask and message, passing all three straight to the
 * constructor unchanged.
 */
package app.core;

public final class PendingResultFactory {

    public static PendingResult create(int code, int mask, String msg) {
        return new PendingResult(code, mask, msg);
    }

}
