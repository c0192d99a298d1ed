/*
 * Layers optional overrides over a parent LoadProvider2. Each getter returns the local component
 * when it is non-null and otherwise asks the parent, so a null override means inherit. The model
 * loader always comes from the parent. copy and clone make a shallow Object.clone copy that shares
 * the parent and every override reference, so setting a decoder on the copy leaves the original's
 * field unchanged.
 */
package app.core;

import java.io.File;

/**
 * A container class that can wrap an existing {@link LoadProvider2} to override one or
 * more of the included components.
 * 
 */
public class ChainedLoadProvider<A, T, Z, R> implements LoadProvider2<A, T, Z, R>, Cloneable {

    /**
     * Must be non-null: getModelLoader always dereferences it, and every other getter does so
     * whenever its override is null.
     */
    private final LoadProvider2<A, T, Z, R> parent;
    private CollectionTransformer<Z> encoder;
    private Encoder<T> sourceEncoder;
    private ResourceTranscoder<Z, R> transcoder;
    private ResourceLoader<T, Z> sourceDecoder;
    private ResourceLoader<File, Z> cacheDecoder;

    public ChainedLoadProvider(LoadProvider2<A, T, Z, R> parent) {
        this.parent = parent;
    }

    @Override
    public ModelLoader<A, T> getModelLoader() {
        return parent.getModelLoader();
    }

    public void setSourceDecoder(ResourceLoader<T, Z> sourceDecoder) {
        this.sourceDecoder = sourceDecoder;
    }

    public void setSourceEncoder(Encoder<T> sourceEncoder) {
        this.sourceEncoder = sourceEncoder;
    }

    @Override
    public ResourceLoader<File, Z> getCacheDecoder() {
        return cacheDecoder != null ? cacheDecoder : parent.getCacheDecoder();
    }

    @Override
    public ResourceLoader<T, Z> getSourceDecoder() {
        return sourceDecoder != null ? sourceDecoder : parent.getSourceDecoder();
    }

    @Override
    public Encoder<T> getSourceEncoder() {
        return sourceEncoder != null ? sourceEncoder : parent.getSourceEncoder();
    }

    @Override
    public CollectionTransformer<Z> getEncoder() {
        return encoder != null ? encoder : parent.getEncoder();
    }

    @Override
    public ResourceTranscoder<Z, R> getTranscoder() {
        return transcoder != null ? transcoder : parent.getTranscoder();
    }

    public ChainedLoadProvider<A, T, Z, R> copy() {
        ChainedLoadProvider<A, T, Z, R> result;
        try {
            //noinspection unchecked
            result = (ChainedLoadProvider<A, T, Z, R>) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; the exception is wrapped so
            // copy declares no checked exception.
            throw new RuntimeException(e);
        }
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
