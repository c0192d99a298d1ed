// Stand-in for Play services' TaskCompletionSource, bundled as app.core.TaskSource.
package app.core;

/** Completes a task with a result or an exception; the stand-in keeps what it is handed. */
public class TaskSource<TResult> {

    private TResult result;
    private Exception exception;

    public void setResult(TResult result) {
        this.result = result;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
