// Stand-in for Glide 3's GlideBitmapDrawableResource, bundled as app.core.DrawableResource.
package app.core;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Holds the drawable it is handed; the pool is not used and recycle does nothing. */
public class DrawableResource implements Resource<BitmapDrawableResource> {

    private final BitmapDrawableResource drawable;

    public DrawableResource(BitmapDrawableResource drawable, BitmapPool bitmapPool) {
        this.drawable = drawable;
    }

    @Override
    public BitmapDrawableResource get() {
        return drawable;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public void recycle() {
    }
}
