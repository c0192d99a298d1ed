/*
 * Glide transcoder that wraps a decoded Bitmap in a BitmapDrawableResource, packaged as a
 * DrawableResource together with the bitmap pool. getTranscodeId returns a fixed string that
 * identifies this transcoder.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapToDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawableResource>
{
    private final Resources resources;
    private final BitmapPool bitmapPool;

    public BitmapToDrawableTranscoder(Resources resources, BitmapPool bitmapPool)
    {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<BitmapDrawableResource> transcode(Resource<Bitmap> toTranscode)
    {
        // Only the bitmap from the incoming resource is taken. Its wrapper resource is not kept.
        return new DrawableResource(new BitmapDrawableResource(resources, toTranscode.get()),
                bitmapPool);
    }

    @Override
    public String getTranscodeId()
    {
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
