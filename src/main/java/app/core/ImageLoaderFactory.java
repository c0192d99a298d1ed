/*
 * Assembles the decoding and encoding pieces for DecodedImage loading and hands them out through
 * the LoadProvider getters. The file loader wraps the stream loader, and the bitmap pool is shared
 * by the stream loader and the resource decoder. Each getter returns the instance built once in
 * the constructor.
 */
package app.core;

import android.content.Context;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.File;
import java.io.InputStream;

public class ImageLoaderFactory implements LoadProvider<InputStream, DecodedImage> {

    private final ContextStreamLoader streamLoader;
    private final FileStreamModelLoader<DecodedImage> fileLoader;
    private final ResourceDecoder resourceDecoder;
    private final StreamEncoder streamEncoder;

    public ImageLoaderFactory(Context context, BitmapPool bitmapPool) {
        streamLoader = new ContextStreamLoader(context, bitmapPool);
        fileLoader = new FileStreamModelLoader<>(streamLoader);
        resourceDecoder = new ResourceDecoder(bitmapPool);
        streamEncoder = new StreamEncoder();
    }

    @Override
    public ResourceLoader<File, DecodedImage> getCacheDecoder() {
        return fileLoader;
    }

    @Override
    public ResourceLoader<InputStream, DecodedImage> getSourceDecoder() {
        return streamLoader;
    }

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return streamEncoder;
    }

    /**
     * Returns the object held as resourceDecoder, which the constructor builds from the bitmap
     * pool.
     */
    @Override
    public CollectionTransformer<DecodedImage> getEncoder() {
        return resourceDecoder;
    }
}
