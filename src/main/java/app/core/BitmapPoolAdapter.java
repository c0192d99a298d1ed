package app.core;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Adapts BitmapPool to the BitmapPool4 callback interface.
 */
class BitmapPoolAdapter implements BitmapPool4.BitmapPoolCallback {
  private final BitmapPool pool;

  /**
   * Constructor for the class.
   */
  public BitmapPoolAdapter(BitmapPool pool) {
    this.pool = pool;
  }

  /**
   * Get item from bitmap pool
   */
  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    return pool.get(width, height, config);
  }

  /**
   * Release item; recycles the bitmap if the pool does not take it back.
   */
  @Override
  public void release(Bitmap bitmap) {
    // A bitmap the pool rejects is recycled at once, so callers must not use it after release.
    if (!pool.put(bitmap)) {
      bitmap.recycle();
    }
  }
}
