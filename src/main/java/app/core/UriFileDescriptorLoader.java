/*
 * Builds ParcelFileDescriptor fetchers for Uri models. The factory takes the registry's
 * StreamModel loader for ParcelFileDescriptor and passes it, with the context, to the base class.
 * The two overrides pick the fetcher for a content URI and for a media id.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

/**
 * A {@link ModelLoader} for {@link android.os.ParcelFileDescriptor}s of {@link android.net.Uri}s.
 */
public class UriFileDescriptorLoader extends FileDescriptorLoaderBase<ParcelFileDescriptor> implements UriModelTag<Uri> {
  /**
   * The default factory for {@link UriFileDescriptorLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<Uri, ParcelFileDescriptor> {
    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(Context context, LoaderRegistry registry) {
      // The registry lookup runs on every build call, so each loader gets the stream loader
      // registered at that moment.
      return new UriFileDescriptorLoader(context, registry.getLoader(StreamModel.class, ParcelFileDescriptor.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  public UriFileDescriptorLoader(Context context, ModelLoader<StreamModel, ParcelFileDescriptor> streamModelLoader) {
    super(context, streamModelLoader);
  }

  @Override
  protected DataFetcher<ParcelFileDescriptor> loadFromContentUri(Context context, Uri model) {
    return new UriFetcher(context, model);
  }

  @Override
  protected DataFetcher<ParcelFileDescriptor> loadFromMediaId(Context context, String mediaId) {
    // The media id is passed with the application context's AssetManager rather than with the
    // caller's context.
    return new AssetFetcher(context.getApplicationContext().getAssets(), mediaId);
  }
}
