package app.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * Loads the profile picture and cover images of the drawer and unlock headers into image views.
 */
public interface ImageLoader {

    /** Loads the image, transformed (e.g. cropped to a circle), showing the placeholder meanwhile. */
    void load(Uri uri, ImageView target, int placeholderRes, Transformation<Bitmap> transformation);

    /** Same as {@link #load}. */
    void loadImage(Uri uri, ImageView target, int placeholderRes, Transformation<Bitmap> transformation);

    /** Loads a cover image, cropped to fill the view. */
    void loadCover(Uri uri, ImageView target, int placeholderRes);
}
