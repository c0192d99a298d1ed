/*
 * Declares bitmap-pool operations keyed by width, height and config, plus a no-argument call and a
 * maxSize setter.
 */
package o;

import android.graphics.Bitmap;

/**
 * Pool of reusable bitmaps.
 */
public interface u131u24d {
    Bitmap ˊ(int width, int height, Bitmap.Config config);

    boolean ˊ(Bitmap bitmap);

    Bitmap ˎ(int width, int height, Bitmap.Config config);

    void ˎ();

    void ॱ(int maxSize);
}
