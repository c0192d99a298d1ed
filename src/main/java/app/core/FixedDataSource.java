/*
 * Glide Resource that wraps one value. get always returns that same object, getSize always reports
 * 1, and recycle releases nothing.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

public class FixedDataSource<T> implements Resource<T> {
    protected final T data;

    public FixedDataSource(T data) {
        // Null is rejected up front, so get can never return null.
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.data = data;
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
