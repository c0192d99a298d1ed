/*
 * Runnable that captures a bitmap, its loader task and an EncryptedFile2 at construction, and
 * hands all three to the task's static showBitmap only when run is called.
 */
package app.core;

import android.graphics.Bitmap;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.EncryptedImagePreviewFragment$ImageLoader$LoadTask$2;

public class ImagePreviewRunnable implements Runnable {
    private final EncryptedImagePreviewFragment$ImageLoader$LoadTask$2 fragment;
    private final Bitmap bitmap;
    private final EncryptedFile2 callback;

    public ImagePreviewRunnable(EncryptedImagePreviewFragment$ImageLoader$LoadTask$2 fragment, Bitmap bitmap, EncryptedFile2 callback) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        // showBitmap is static, so the task instance is passed explicitly.
        EncryptedImagePreviewFragment$ImageLoader$LoadTask$2.showBitmap(fragment, bitmap, callback);
    }
}
