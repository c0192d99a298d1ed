/*
 * Registers a loader factory with Glide so that images given as EncryptedFile2 are read as
 * InputStream data through the decrypting stream; applyOptions leaves Glide's builder unchanged.
 */
package com.lanvozo.andrognito.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.InputStream;

import app.core.EncryptedFile2;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

public class EncryptedImageLoaderModule implements GlideModule {
    // Call counters; they never change what the module does.
    private static int seed = 1;
    private static int counter;

    @Override
    public void registerComponents(Context context, Glide glide) {
        counter = (seed + 121) % 128;
        // Without this registration Glide has no loader for EncryptedFile2 models.
        glide.register(EncryptedFile2.class, InputStream.class, new EncryptedFileLoaderFactory(this));
        counter = (seed + 33) % 128;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        counter = (seed + 97) % 128;
    }
}
