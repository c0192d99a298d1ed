package app.core;

/**
 * Hears how a request goes: its result, or its error; onComplete follows a result once the
 * request has ended.
 */
public interface ResponseCallback {

    void onSuccess(Object response);

    void onFailure(Throwable e);

    void onComplete();
}
