/*
 * Registers a stream factory with Glide so FilePathModel requests load through ApkLoaders as
 * InputStreams, and leaves the builder's options unchanged.
 */
package com.lanvozo.andrognito.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.InputStream;

import app.core.ApkLoaders;
import app.core.AppGlideModule;
import app.core.FilePathModel;
import app.core.GlideBuilder;

public class ApkThumbLoaderModule implements AppGlideModule {
	@Override
	public void registerComponents ( Context context, Glide glide) {
		glide.register(FilePathModel.class, InputStream.class, new ApkLoaders.StreamFactory());
	}
	
	@Override
	public void applyOptions ( Context context, GlideBuilder builder) {
		// do nothing
	}
}
