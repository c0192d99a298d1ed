/*
 * Bundles a stream decoder, a file decoder, a stream encoder and a bitmap encoder behind one
 * provider interface. A single StreamBitmapDecoder serves both the stream path and the file path,
 * because the file decoder wraps it. Both paths therefore share the pool and format given to the
 * constructor.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

import app.core.u131u24d;
import app.core.u17fu3b9;
import app.core.u279u4c0;
import app.core.u27au131;
import app.core.u27fu131;
import app.core.u28e;
import app.core.u29fu1c3;
import app.core.u371;
import app.core.u575;

public class StreamBitmapFactory implements u27au131<InputStream, Bitmap> {
    private final u279u4c0 streamEncoder = new u279u4c0();
    private final StreamBitmapDecoder streamDecoder;
    private final u575 bitmapEncoder;
    private final u17fu3b9<Bitmap> fileDecoder;

    public StreamBitmapFactory(u131u24d bitmapPool, u28e decodeFormat) {
        streamDecoder = new StreamBitmapDecoder(bitmapPool, decodeFormat);
        bitmapEncoder = new u575();
        fileDecoder = new u17fu3b9<Bitmap>(streamDecoder);
    }

    /**
     * Each getter returns the same instance on every call; nothing is created per request.
     */
    @Override
    public u371<File, Bitmap> ॱ() {
        return fileDecoder;
    }

    @Override
    public u371<InputStream, Bitmap> ˋ() {
        return streamDecoder;
    }

    @Override
    public u27fu131<InputStream> ˊ() {
        return streamEncoder;
    }

    @Override
    public u29fu1c3<Bitmap> ˏ() {
        return bitmapEncoder;
    }
}
