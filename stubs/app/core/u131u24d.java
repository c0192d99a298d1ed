// Stand-in for Glide 3's BitmapPool, bundled under the obfuscated name app.core.u131u24d.
package app.core;

import android.graphics.Bitmap;

/** A pool of bitmaps to reuse. */
public interface u131u24d {

    boolean ˊ(Bitmap bitmap);

    Bitmap ˊ(int width, int height, Bitmap.Config config);

    Bitmap ˎ(int width, int height, Bitmap.Config config);

    void ॱ(int size);

    void ˎ();
}
