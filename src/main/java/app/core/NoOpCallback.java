package app.core;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/** Callback for a server call whose outcome nobody waits for: the reply and errors are ignored. */
public class NoOpCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
    }

    @Override
    public void onFailure(Throwable t) {
    }
}
