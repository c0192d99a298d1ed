/*
 * Registers a stream factory with Glide so ValueHolder requests load through CoverLoaders as
 * InputStreams, and leaves the builder's options unchanged.
 */
package com.lanvozo.andrognito.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.InputStream;

import app.core.CoverLoaders;
import app.core.AppGlideModule;
import app.core.GlideBuilder;
import app.core.ValueHolder;

public class AudioCoverLoaderModule implements AppGlideModule {
	@Override
	public void registerComponents ( Context context, Glide glide) {
		glide.register(ValueHolder.class, InputStream.class, new CoverLoaders.CoverStreamFactory());
	}
	
	@Override
	public void applyOptions ( Context context, GlideBuilder builder) {
		// do nothing
	}
}
