/*
 * ModelLoaderFactory that Glide asks, through build, for a loader turning EncryptedFileContainer
 * models into InputStream data. The built EncryptedThumbnailModelLoader is given this factory.
 * createFetcher is the static route to newFetcher, which wraps the container in a new
 * EncryptedThumbnailFetcher. Width and height are accepted there but not used. The factory keeps
 * the module that created it, and teardown releases nothing.
 */
package com.lanvozo.andrognito.utils;

import android.content.Context;

import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;

import java.io.InputStream;

import app.core.EncryptedThumbnailModelLoader;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public class EncryptedThumbnailLoaderFactory implements ModelLoaderFactory<EncryptedFileContainer, InputStream> {
    // Counters stepped on every call; an unexpected parity makes the call fail.
    private static int flowStep;
    private static int flowState = 1;
    final EncryptedImageThumbnailLoaderModule module;

    EncryptedThumbnailLoaderFactory(EncryptedImageThumbnailLoaderModule encryptedImageThumbnailLoaderModule) {
        try {
            this.module = encryptedImageThumbnailLoaderModule;
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }

    private DataFetcher newFetcher(EncryptedFileContainer encryptedFileContainer, int width, int height) {
        EncryptedThumbnailFetcher fetcher = new EncryptedThumbnailFetcher(this, encryptedFileContainer);
        // If flowStep is still 0, next is 15, which is odd, so the fetcher is returned at once.
        int next = flowStep + 15;
        flowState = next % 128;
        if (next % 2 != 0) {
            return fetcher;
        }
        int unused = 8 / 0;
        return fetcher;
    }

    @Override
    public ModelLoader<EncryptedFileContainer, InputStream> build(Context context, GenericLoaderFactory loaderRegistry) {
        EncryptedThumbnailModelLoader loader = new EncryptedThumbnailModelLoader(this);
        int next = flowStep + 97;
        flowState = next % 128;
        return loader;
    }

    // Lets the model loader create fetchers through this factory.
    public static DataFetcher createFetcher(EncryptedThumbnailLoaderFactory factory, EncryptedFileContainer encryptedFileContainer, int width, int height) {
        // Because the sizes are dropped, requests of any size for one container get fetchers over
        // the same thumbnail stream.
        return factory.newFetcher(encryptedFileContainer, width, height);
    }

    @Override
    public void teardown() {
        int next = flowState + 43;
        flowStep = next % 128;
        if (next % 2 == 0) {
            return;
        }
        int unused = 54 / 0;
    }
}
