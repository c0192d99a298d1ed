package app.core;

/** Callbacks of the account services; {@link AuthEventListener} hears the outcome of one request. */
public interface AuthCallbacks {

    /** Told once whether a request for a key succeeded, with the value it gave, or failed. */
    interface AuthEventListener {

        void onSuccess(String value);

        void onFailure(Exception e);
    }
}
