/*
 * Builds one load provider for results that can hold either a bitmap or a GIF, from a bitmap
 * provider and a GIF provider. The constructor wraps both source decoders in a single
 * GifBitmapDecoder and uses it as the source decoder. It also reaches that decoder from cached
 * files through a stream decoder. The result encoder combines both encoders, and the source
 * encoder comes from the bitmap provider alone. The getters return these fixed instances.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

public class BitmapLoaderFactory implements LoadProvider<ImageSource, GifBitmapResult> {
  private final ResourceLoader<File, GifBitmapResult> fileLoader;
  private final ResourceLoader<ImageSource, GifBitmapResult> bitmapLoader;
  private final CollectionTransformer<GifBitmapResult> encoder;
  private final Encoder<ImageSource> dataProvider;

  public BitmapLoaderFactory(LoadProvider<ImageSource, Bitmap> bitmapProvider, LoadProvider<InputStream, GifResource> gifProvider, BitmapPool bitmapPool) {
    GifBitmapDecoder loader = new GifBitmapDecoder(bitmapProvider.getSourceDecoder(), gifProvider.getSourceDecoder(),
        bitmapPool);
    fileLoader = new FileStreamModelLoader<GifBitmapResult>(new GifBitmapStreamDecoder(loader));
    bitmapLoader = loader;
    encoder = new GifBitmapEncoder(bitmapProvider.getEncoder(), gifProvider.getEncoder());
    dataProvider = bitmapProvider.getSourceEncoder();
  }

  @Override
  public ResourceLoader<File, GifBitmapResult> getCacheDecoder() {
    return fileLoader;
  }

  @Override
  public ResourceLoader<ImageSource, GifBitmapResult> getSourceDecoder() {
    return bitmapLoader;
  }

  @Override
  public Encoder<ImageSource> getSourceEncoder() {
    return dataProvider;
  }

  @Override
  public CollectionTransformer<GifBitmapResult> getEncoder() {
    return encoder;
  }
}
