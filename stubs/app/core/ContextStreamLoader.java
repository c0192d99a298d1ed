// Stand-in for Glide 3's GifResourceDecoder, bundled as app.core.ContextStreamLoader.
package app.core;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.InputStream;

/** Decodes no GIF: load returns null. */
public class ContextStreamLoader implements ResourceLoader<InputStream, DecodedImage> {

    public ContextStreamLoader(Context context, BitmapPool bitmapPool) {
    }

    @Override
    public Resource<DecodedImage> load(InputStream model, int width, int height) {
        return null;
    }

    @Override
    public String getKey() {
        return "";
    }
}
