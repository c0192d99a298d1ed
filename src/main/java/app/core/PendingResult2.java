/*
 * Pooled holder for a request and its callback, created under the CANCEL_RESULT_CALLBACK queue
 * type.
 */
package app.core;

public class PendingResult2 extends PooledItem {
    Request.Callback callback;
    Request request;

    public PendingResult2() {
        super(JobQueueType.CANCEL_RESULT_CALLBACK);
    }

    /**
     * Clearing both references means a reset object keeps nothing from its earlier use until set
     * is called again.
     */
    @Override
    protected void onReset() {
        this.request = null;
        this.callback = null;
    }

    public void set(Request.Callback callback, Request request) {
        this.callback = callback;
        this.request = request;
    }

    public Request.Callback getCallback() {
        return callback;
    }

    public Request getRequest() {
        return request;
    }
}
