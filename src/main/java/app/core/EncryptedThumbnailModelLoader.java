package app.core;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;
import com.lanvozo.andrognito.utils.EncryptedThumbnailLoaderFactory;

import java.io.InputStream;

/**
 * Glide's loader of a vault file's thumbnail: each request gets a new fetcher from the factory
 * that built this loader.
 */
public class EncryptedThumbnailModelLoader implements ModelLoader<EncryptedFileContainer, InputStream> {
    private final EncryptedThumbnailLoaderFactory factory;

    public EncryptedThumbnailModelLoader(EncryptedThumbnailLoaderFactory factory) {
        this.factory = factory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public DataFetcher<InputStream> getResourceFetcher(EncryptedFileContainer model, int width, int height) {
        return EncryptedThumbnailLoaderFactory.createFetcher(factory, model, width, height);
    }
}
