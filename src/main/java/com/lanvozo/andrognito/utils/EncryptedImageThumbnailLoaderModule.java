/*
 * Glide module whose registerComponents installs a factory so that EncryptedFileContainer models
 * load as InputStream data, while applyOptions leaves the builder unchanged. Both methods step
 * static counters modulo 128 that the other reads.
 */
package com.lanvozo.andrognito.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;

import java.io.InputStream;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

public class EncryptedImageThumbnailLoaderModule implements GlideModule {
    // Counters stepped on every call; an unexpected parity makes the call fail.
    private static int flowState = 1;
    private static int flowStep;

    @Override
    public void registerComponents(Context context, Glide glide) {
        EncryptedThumbnailLoaderFactory factory = new EncryptedThumbnailLoaderFactory(this);
        glide.register(EncryptedFileContainer.class, InputStream.class, factory);
        // If flowStep is still 0, next is 55, which is odd, so the call returns after registering.
        int next = flowStep + 0x37;
        flowState = next % 128;
        if (next % 2 != 0) {
            return;
        }
        ((Object) null).hashCode();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        // If flowState is 1, next is 2; after registerComponents set it to 55, next is 56. Both
        // are even, so the call returns.
        int next = flowState + 1;
        flowStep = next % 128;
        if (next % 2 == 0) {
            return;
        }
        int unused = 85 / 0;
    }
}
