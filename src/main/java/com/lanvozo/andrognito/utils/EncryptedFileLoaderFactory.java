/*
 * Builds the ModelLoader that Glide uses for EncryptedFile2 models: build returns a lambda, and
 * each load request calls it to get a new EncryptedFileFetcher for that file. The requested width
 * and height are passed along but not used.
 */
package com.lanvozo.andrognito.utils;

import android.content.Context;

import java.io.InputStream;

import app.core.EncryptedFile2;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public class EncryptedFileLoaderFactory implements ModelLoaderFactory<EncryptedFile2, InputStream> {
    // Call counters; they never change what the factory does.
    private static int seed = 1;
    private static int counter;
    final EncryptedImageLoaderModule module;

    EncryptedFileLoaderFactory(EncryptedImageLoaderModule module) {
        this.module = module;
    }

    /**
     * Each request gets its own fetcher, so one fetcher's stream never serves another load.
     */
    private DataFetcher createFetcher(EncryptedFile2 encryptedFile2, int width, int height) {
        DataFetcher fetcher = new EncryptedFileFetcher(this, encryptedFile2);
        counter = (seed + 67) % 128;
        return fetcher;
    }

    @Override
    public ModelLoader<EncryptedFile2, InputStream> build(Context context, GenericLoaderFactory registry) {
        ModelLoader<EncryptedFile2, InputStream> loader = (encryptedFile2, width, height) -> createFetcher(encryptedFile2, width, height);
        counter = (seed + 23) % 128;
        return loader;
    }

    @Override
    public void teardown() {
        counter = (seed + 95) % 128;
    }
}
