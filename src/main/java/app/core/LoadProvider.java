package app.core;

import java.io.File;

/**
 * Supplies the decoders and encoders used to load and cache a resource.
 *
 * @param <T> The type of the source data.
 * @param <Z> The type of the decoded resource.
 */
public interface LoadProvider<T, Z> {
    /**
     * Returns the decoder that turns the source data into the resource.
     */
    ResourceLoader<T, Z> getSourceDecoder();

    /**
     * Returns the decoder for transforming a cached File into the resource.
     */
    ResourceLoader<File, Z> getCacheDecoder();

    /**
     * Returns the encoder for the decoded resource.
     */
    CollectionTransformer<Z> getEncoder();

    /**
     * Returns the {@link Encoder} for the source data.
     */
    Encoder<T> getSourceEncoder();
}
