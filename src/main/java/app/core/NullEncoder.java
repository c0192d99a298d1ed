/*
 * Encoder that writes nothing. encode casts its input to a Glide Resource and hands it to
 * encodeData, which always returns false without touching the stream. getInstance returns one
 * shared instance cast to any type parameter.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

import java.io.OutputStream;

public class NullEncoder<T> implements CollectionTransformer {
    private static final NullEncoder<?> instance = new NullEncoder<>();

    public boolean encode(Object data, OutputStream os) {
        // This is an unchecked cast, so input that is not a Resource throws ClassCastException.
        @SuppressWarnings("unchecked")
        Resource<T> resource = (Resource<T>) data;
        return encodeData(resource, os);
    }

    public NullEncoder() {
    }

    @SuppressWarnings("unchecked")
    public static <T> NullEncoder<T> getInstance() {
        return (NullEncoder<T>) instance;
    }

    public String getId() {
        return "";
    }

    @SuppressWarnings("unused")
    public boolean encodeData(Resource<T> data, OutputStream os) {
        return false;
    }
}
