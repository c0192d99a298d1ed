package app.core;

import android.graphics.Bitmap;

import app.core.u131u24d;

/**
 * A bitmap pool that does not re-use {@link android.graphics.Bitmap}s: it accepts nothing and
 * every lookup returns null.
 */
public class NullBitmapPool implements u131u24d {

    @Override
    public boolean ˊ(Bitmap bitmap) {
        // Always false, because the bitmap is never stored.
        return false;
    }

    @Override
    public Bitmap ˊ(int width, int height, Bitmap.Config config) {
        return null;
    }

    @Override
    public Bitmap ˎ(int width, int height, Bitmap.Config config) {
        return null;
    }

    /**
     * This method and the next do nothing, because nothing is held.
     */
    @Override
    public void ॱ(int size) {
    }

    @Override
    public void ˎ() {
    }
}
