/*
 * Load provider that pairs an InputStream source with File results. It supplies a cache decoder, a
 * source stream encoder and a null result encoder, while its source decoder always fails.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.engine.Resource;

public class FileStreamModelFactory implements LoadProvider<InputStream, File> {
    private final ResourceLoader<File, File> keyLoader = new FileKeyLoaderFactory();
    private final Encoder<InputStream> streamEncoder = new StreamEncoder();
    /**
     * Shared by every factory instance; its private constructor means it can only be created
     * inside this factory class.
     */
    private static final FileFromStreamDecoder defaultDecoder = new FileFromStreamDecoder();

    @Override
    public ResourceLoader<File, File> getCacheDecoder() {
        return keyLoader;
    }

    @Override
    public ResourceLoader<InputStream, File> getSourceDecoder() {
        return defaultDecoder;
    }

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return streamEncoder;
    }

    @Override
    public CollectionTransformer<File> getEncoder() {
        // Result encoding is delegated to the NullEncoder singleton.
        return NullEncoder.getInstance();
    }

    static class FileFromStreamDecoder implements ResourceLoader<InputStream, File> {

        private FileFromStreamDecoder() {
        }

        @Override
        public String getKey() {
            return "";
        }

        @Override
        public Resource<File> load(InputStream source, int width, int height) throws IOException {
            return decodeFromStream(source, width, height);
        }

        /**
         * Throws an Error rather than an IOException, so callers of load see an unchecked failure
         * instead of the declared checked exception.
         */
        public Resource<File> decodeFromStream(InputStream source, int width, int height) {
            throw new Error("You cannot decode a File from an InputStream by default, try"
                    + " either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call"
                    + " or #decoder(ResourceDecoder) to replace this Decoder");
        }

    }


}
