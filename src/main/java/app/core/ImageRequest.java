package app.core;

import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * Posted when the bytes of a GIF in the encrypted preview were read (or could not be): the page
 * position, the bytes (null on failure) and the views to show them in.
 */
public class ImageRequest {

    private final int position;
    private final byte[] bytes;
    private final WeakReference<ImageListener> imageRef;
    private final WeakReference<ProgressBar> progressRef;

    public ImageRequest(int position, byte[] bytes, WeakReference<ImageListener> imageRef,
                        WeakReference<ProgressBar> progressRef) {
        this.position = position;
        this.bytes = bytes;
        this.imageRef = imageRef;
        this.progressRef = progressRef;
    }

    public int getPosition() {
        return position;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public WeakReference<ImageListener> getImageRef() {
        return imageRef;
    }

    public WeakReference<ProgressBar> getProgressRef() {
        return progressRef;
    }
}
