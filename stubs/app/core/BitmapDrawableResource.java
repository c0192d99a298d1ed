// Stand-in for Glide 3's GlideBitmapDrawable, bundled as app.core.BitmapDrawableResource.
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A drawable of one bitmap. */
public class BitmapDrawableResource extends BitmapDrawable {

    public BitmapDrawableResource(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }
}
