// Stand-in for the result object PendingResultFactory makes, bundled as app.core.PendingResult.
package app.core;

/** A result made from a code, a mask and a message; the stand-in keeps none of them. */
public class PendingResult {

    public PendingResult(int code, int mask, String message) {
    }
}
