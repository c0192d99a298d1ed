package app.core;

import app.core.u131u140;

public class EmptyTransform<T> implements ListTransformer<T> {

    /**
     * One shared instance serves every T. The unchecked cast holds because transform returns its
     * input untouched.
     */
    private static final ListTransformer<?> EMPTY = new EmptyTransform();

    @SuppressWarnings("unchecked")
    public static <T> EmptyTransform<T> getInstance() {
        return (EmptyTransform<T>) EMPTY;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public u131u140<T> transform(u131u140<T> resource, int index, int total) {
        return resource;
    }
}
