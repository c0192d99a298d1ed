// Stand-in for android-priority-jobqueue's CancelResult, bundled as app.core.Request.
package app.core;

/** The outcome of cancelling jobs. */
public interface Request {

    /** Stand-in for CancelResult.AsyncCancelCallback: told the outcome. */
    interface Callback {
    }
}
