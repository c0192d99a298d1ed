// Stand-in for Glide 3's GifResourceEncoder, bundled as app.core.ResourceDecoder.
package app.core;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.OutputStream;

/** Writes no GIF: encode returns false. */
public class ResourceDecoder implements CollectionTransformer<DecodedImage> {

    public ResourceDecoder(BitmapPool bitmapPool) {
    }

    @Override
    public boolean encode(Resource<DecodedImage> data, OutputStream os) {
        return false;
    }

    @Override
    public String getId() {
        return "";
    }
}
