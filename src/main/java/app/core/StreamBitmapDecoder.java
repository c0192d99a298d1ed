/*
 * Decodes a bitmap by passing the stream, pool, requested size and format to the downsampler. It
 * then wraps the result with the pool through u131u25f.ˏ.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.InputStream;

import app.core.u131u140;
import app.core.u131u24d;
import app.core.u131u254;
import app.core.u131u25f;
import app.core.u28e;
import app.core.u371;

/**
 * Decodes a {@link android.graphics.Bitmap} from an {@link java.io.InputStream}.
 */
public class StreamBitmapDecoder implements u371<InputStream, Bitmap> {
    private final u131u254 ˊ;
    private u131u24d ॱ;
    private u28e ˏ;
    private String ˋ;

    public StreamBitmapDecoder(u131u24d bitmapPool, u28e format) {
        // Uses the shared u131u254.ˊ instance as the downsampler.
        this(u131u254.ˊ, bitmapPool, format);
    }

    public StreamBitmapDecoder(u131u254 downsampler, u131u24d pool, u28e format) {
        this.ˊ = downsampler;
        this.ॱ = pool;
        this.ˏ = format;
    }

    @Override
    public u131u140<Bitmap> ˏ(InputStream resource, int width, int height) {
        Bitmap bitmap = ˊ.ˎ(resource, ॱ, width, height, ˏ);
        return u131u25f.ˏ(bitmap, ॱ);
    }

    @Override
    public String ॱ() {
        // The id is built once and then cached. It joins a fixed prefix, the downsampler's ॱ()
        // result and the format's name, so decoders that differ in either value get different ids.
        if (ˋ == null) {
            ˋ = "StreamBitmapDecoder.com.bumptech.glide.load.resource.bitmap" + ˊ.ॱ()
                    + ˏ.name();
        }
        return ˋ;
    }
}
