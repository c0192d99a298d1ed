package app.core;

import java.io.OutputStream;

/**
 * Writes data of one type to a stream for the image loader's disk cache.
 *
 * @param <T> the type of data written
 */
public interface Encoder<T> {

    /** Writes the data; false if that failed. */
    boolean encode(T data, OutputStream os);

    /** Identifies this encoder, for the cache keys. */
    String getId();
}
