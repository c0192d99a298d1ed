package app.core;

import android.arch.lifecycle.LiveData;

/**
 * {@link LiveData} whose {@link #setValue} and {@link #postValue} methods are public.
 * @param <T> The type of data held by this instance
 */
public class MutableLiveData<T> extends LiveData<T> {

    /**
     * Safe to call from any thread; the value is delivered on the main thread.
     */
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    /**
     * Must be called on the main thread.
     */
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

}
