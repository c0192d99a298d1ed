/*
 * Wraps a stream decoder so it can be applied to files: load delegates to decodeFile, which opens
 * the file through a FileOpener and closes the stream afterwards.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link ResourceLoader} that decodes a {@link File} by opening it as an
 * {@link InputStream} and passing the stream to another decoder.
 *
 * @param <T> The type of the decoded resource.
 */
public class FileStreamModelLoader<T> implements ResourceLoader<File, T> {
    private static final FileOpener defaultOpener = new FileOpener();
    private final FileOpener fileOpener;
    private ResourceLoader<InputStream, T> streamDecoder;

    public FileStreamModelLoader(ResourceLoader<InputStream, T> streamDecoder) {
        this(streamDecoder, defaultOpener);
    }

    /**
     * Package-private so that a different FileOpener can be supplied; the public constructor uses
     * the shared default opener.
     */
    FileStreamModelLoader(ResourceLoader<InputStream, T> streamDecoder, FileOpener opener) {
        this.streamDecoder = streamDecoder;
        fileOpener = opener;
    }

    public Resource<T> decodeFile(File source, int width, int height) throws IOException {
        InputStream is = null;
        try {
            is = fileOpener.open(source);
            return streamDecoder.load(is, width, height);
        } finally {
            if (is != null) {
                // Errors from close are swallowed so they cannot replace the decoder's result or
                // its exception.
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public Resource<T> load(File model, int width, int height) throws IOException {
        return decodeFile(model, width, height);
    }

    @Override
    public String getKey() {
        // Returns an empty key whatever the wrapped decoder is.
        return "";
    }


    static class FileOpener {

        public InputStream open(File file) throws FileNotFoundException {
            return new FileInputStream(file);
        }

    }

}
