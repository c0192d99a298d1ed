package app.core;

/**
 * Adds no members beyond Encoder for Resource<T>.
 */
public interface CollectionTransformer<T> extends Encoder<Resource<T>> {
}
