// Stand-in for Glide 3's GifDecoder, bundled as app.core.BitmapPool4.
package app.core;

import android.graphics.Bitmap;

/** Holds the callback through which frames get and give back bitmaps. */
public interface BitmapPool4 {

    /** Hands out bitmaps for frames and takes them back. */
    interface BitmapPoolCallback {

        Bitmap get(int width, int height, Bitmap.Config config);

        void release(Bitmap bitmap);
    }
}
