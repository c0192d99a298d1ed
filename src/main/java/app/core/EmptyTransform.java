/*
 * No-op ListTransformer whose transform returns each resource unchanged, whatever the index and
 * total; getInstance casts one shared untyped instance to any requested T.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

public class EmptyTransform<T> implements ListTransformer<T> {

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
    public Resource<T> transform(Resource<T> resource, int index, int total) {
        return resource;
    }
}
