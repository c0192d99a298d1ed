package app.core;

import java.io.File;

/**
 * The provider LoadProviderRegistry returns for a class pair nothing registered: it has no
 * decoders and no encoders.
 */
public class EmptyLoadProvider<T, Z> implements LoadProvider<T, Z> {
    private static final LoadProvider<?, ?> EMPTY = new EmptyLoadProvider<Object, Object>();

    @SuppressWarnings("unchecked")
    public static <T, Z> LoadProvider<T, Z> get() {
        return (LoadProvider<T, Z>) EMPTY;
    }

    @Override
    public ResourceLoader<T, Z> getSourceDecoder() {
        return null;
    }

    @Override
    public ResourceLoader<File, Z> getCacheDecoder() {
        return null;
    }

    @Override
    public CollectionTransformer<Z> getEncoder() {
        return null;
    }

    @Override
    public Encoder<T> getSourceEncoder() {
        return null;
    }
}
