package com.lanvozo.andrognito.filesModule.fileEncryption.Jobs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanvozo.andrognito.backEnd.Config;
import com.lanvozo.andrognito.filesModule.fileEncryption.AndrognitoCipherInputStream;
import com.lanvozo.andrognito.filesModule.fileEncryption.CryptStateListener;
import com.lanvozo.andrognito.filesModule.fileEncryption.EncryptedFile;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.ImageLoadDoneEvent;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import org.apache.commons.io.IOUtils;

/**
 * Decrypts an image and decodes it, scaled down below the image size chosen in the settings
 * (Config.selectedImageSize pixels), then posts it to the view; once obsolete, results are no
 * longer delivered.
 */
public class ImageLoadJob extends Job {

    public static final int PRIORITY = 10;
    private boolean isObsolete = false;
    private final Integer mNum;
    private final EncryptedFile encryptedFile;
    private final ImageView imageView;
    private final ProgressBar pBar;

    public void setObsolete(boolean isObsolete) {
        this.isObsolete = isObsolete;
    }

    public ImageLoadJob(Integer mNum, EncryptedFile encryptedFile, ImageView imageView, ProgressBar pBar) {
        super(new Params(PRIORITY));
        this.mNum = mNum;
        this.encryptedFile = encryptedFile;
        this.imageView = imageView;
        this.pBar = pBar;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        if (!isObsolete) {
            AndrognitoCipherInputStream imageStream = encryptedFile.readStream(new CryptStateListener() {
                @Override
                public void updateProgress(int progress) {}
                @Override
                public void setMax(int max) {}
                @Override
                public void onFailed(int statCode) {}
                @Override
                public void Finished() {
                }
            });

            if (imageStream != null) {
                try {
                    byte[] data = IOUtils.toByteArray(imageStream);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    int inSampleSize = 1;
                    int imgSize = options.outHeight * options.outWidth;
                    while (imgSize / (inSampleSize * inSampleSize) > Config.selectedImageSize) {
                        inSampleSize *= 2;
                    }
                    options.inSampleSize = inSampleSize;
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    if (!isObsolete) EventBus.getDefault().post(new ImageLoadDoneEvent(mNum, imageView, bitmap, pBar));
                    else EventBus.getDefault().post(new ImageLoadDoneEvent(null, null, null, null));
                } catch (OutOfMemoryError e) {
                    EventBus.getDefault().post(new ImageLoadDoneEvent(null, null, null, null));
                } finally {
                    IOUtils.closeQuietly(imageStream);
                }
            }
        }
    }

    @Override
    protected void onCancel() {
        isObsolete = true;
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        throwable.printStackTrace();
        return false;
    }
}
