package app.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the gallery and crops it for the profile and cover pictures. Results come
 * back to the fragment's onActivityResult: {@link #REQUEST_PICK} with the picked image's uri,
 * then {@link #REQUEST_CROP} with RESULT_OK once the cropped JPEG is written to the destination,
 * or {@link #RESULT_ERROR} when it could not be.
 */
public final class ImagePicker {

    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;

    /** Longest side of the cropped image, in pixels. */
    private static final int MAX_SIZE = 1024;

    private ImagePicker() {
    }

    /** Opens the gallery; the fragment receives the result when given, the activity otherwise. */
    public static void start(Activity activity, Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_PICK);
            } else {
                activity.startActivityForResult(intent, REQUEST_PICK);
            }
        } catch (ActivityNotFoundException e) {
            // No gallery app: nothing is picked, as if the user had cancelled.
            ErrorLogger.logException(e);
        }
    }

    public static Crop cropTo(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /** One crop of {@code source} into {@code destination}, centred, at the chosen aspect ratio. */
    public static final class Crop {

        private final Uri source;
        private final Uri destination;
        private int aspectX = 1;
        private int aspectY = 1;

        Crop(Uri source, Uri destination) {
            this.source = source;
            this.destination = destination;
        }

        public Crop squareCrop() {
            return aspectRatio(1, 1);
        }

        public Crop aspectRatio(int x, int y) {
            aspectX = x;
            aspectY = y;
            return this;
        }

        /**
         * Crops on a background thread; the result goes to the fragment on the main thread if it
         * is still added by then.
         */
        public void startCrop(Activity activity, final Fragment fragment) {
            final ContentResolver resolver = activity.getContentResolver();
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean written = cropInto(resolver);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment != null && fragment.isAdded()) {
                                Intent data = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, destination);
                                fragment.onActivityResult(REQUEST_CROP, written ? Activity.RESULT_OK : RESULT_ERROR, data);
                            }
                        }
                    });
                }
            }, "ImagePicker-crop").start();
        }

        private boolean cropInto(ContentResolver resolver) {
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                InputStream in = resolver.openInputStream(source);
                try {
                    BitmapFactory.decodeStream(in, null, bounds);
                } finally {
                    closeQuietly(in);
                }
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                    return false;
                }

                // The crop of the full image: as wide or as tall as the image allows.
                int cropWidth = bounds.outWidth;
                int cropHeight = (int) ((long) cropWidth * aspectY / aspectX);
                if (cropHeight > bounds.outHeight) {
                    cropHeight = bounds.outHeight;
                    cropWidth = (int) ((long) cropHeight * aspectX / aspectY);
                }

                // Decode at the smallest power-of-two step that still covers MAX_SIZE.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                while (Math.max(cropWidth, cropHeight) / (options.inSampleSize * 2) >= MAX_SIZE) {
                    options.inSampleSize *= 2;
                }
                Bitmap full;
                in = resolver.openInputStream(source);
                try {
                    full = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    closeQuietly(in);
                }
                if (full == null) {
                    return false;
                }

                int width = Math.min(full.getWidth(), cropWidth / options.inSampleSize);
                int height = Math.min(full.getHeight(), cropHeight / options.inSampleSize);
                if (width <= 0 || height <= 0) {
                    return false;
                }
                Bitmap cropped = Bitmap.createBitmap(full, (full.getWidth() - width) / 2,
                        (full.getHeight() - height) / 2, width, height);
                float scale = Math.min(1f, (float) MAX_SIZE / Math.max(width, height));
                if (scale < 1f) {
                    cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale),
                            Math.round(height * scale), true);
                }

                OutputStream out = resolver.openOutputStream(destination);
                if (out == null) {
                    return false;
                }
                try {
                    return cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    closeQuietly(out);
                }
            } catch (Exception | OutOfMemoryError e) {
                ErrorLogger.logException(e);
                return false;
            }
        }

        private static void closeQuietly(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                    // Nothing more to do with a stream that will not close.
                }
            }
        }
    }
}
