/*
 * Passes AuthManager results back to a RelayTask's callback, posting each one onto the task's
 * handler, and drops it when the callback is null.
 */
package app.core;

class DataChangeRelay implements AuthManager.ResultCallback {
    final RelayTask relay;

    DataChangeRelay(RelayTask relay) {
        this.relay = relay;
    }

    @Override
    public void onSuccess(ParsedNode result) {
        if (relay.callback != null) {
            relay.handler.post(() -> relay.callback.onSuccess(result));
        }
    }

    @Override
    public void onError(CancelEvent error) {
        if (relay.callback != null) {
            relay.handler.post(() -> relay.callback.onError(error));
        }
    }
}
