/*
 * Callback that is handed an image view to act on.
 */
package app.core;

import android.widget.ImageView;

public interface ImageViewListener {
    void onImageView(ImageView imageView);
}
