package app.core;

import android.content.Context;

import java.io.InputStream;

/**
 * A Byte Array Model Loader that uses byte[] as the Model for the
 * Data to be loaded and Uses a {@link ByteArrayFetcher} as the
 * DataFetcher for the loaded data
 */
public class ByteArrayLoader implements ByteModelLoader<byte[]> {
  private final String cacheKey;

  public static class Factory implements ModelLoaderFactory<byte[], InputStream> {

    @Override
    public ModelLoader<byte[], InputStream> build(Context context, LoaderRegistry loaderRegistry) {
      // The factory always uses the no-argument constructor, so every loader it builds has the
      // default key.
      return new ByteArrayLoader();
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Default constructor that specifies no Key for caching.
   */
  public ByteArrayLoader() {
    this("");
  }

  /**
   * Deprecated constructor that takes in a key, which is handed to each fetcher.
   *
   * @param cacheKey a String cache key.
   */
  @Deprecated
  public ByteArrayLoader(String cacheKey) {
    this.cacheKey = cacheKey;
  }


  @Override
  public DataFetcher<InputStream> buildFetcher(byte[] data, int width, int height) {
    // width and height are ignored. Every fetcher from this loader gets the same cacheKey,
    // whatever the bytes are.
    return new ByteArrayFetcher(data, cacheKey);
  }
}
