package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * {@link ImageLoader} backed by Glide.
 */
public class GlideImageLoader implements ImageLoader {

    private final Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void load(Uri uri, ImageView target, int placeholderRes, Transformation<Bitmap> transformation) {
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(transformation)
                .into(target);
    }

    @Override
    public void loadImage(Uri uri, ImageView target, int placeholderRes, Transformation<Bitmap> transformation) {
        load(uri, target, placeholderRes, transformation);
    }

    @Override
    public void loadCover(Uri uri, ImageView target, int placeholderRes) {
        Glide.with(context)
                .load(uri)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(target);
    }
}
