/*
 * Callback that receives an image view with an x and y offset.
 */
package app.core;

import android.widget.ImageView;

public interface ImageTransformListener {
    void onTransform(ImageView imageView, float deltaX, float deltaY);
}
