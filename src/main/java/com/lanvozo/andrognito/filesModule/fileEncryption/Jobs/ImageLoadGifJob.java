/*
 * Decrypts one encrypted GIF fully into memory as a queued job and hands the bytes back through an
 * ImageLoadGifDoneEvent for the given view. setObsolete or onCancel sets isObsolete. The flag is
 * checked before reading and again after, so a stale load either does nothing or posts an event
 * with every field null. Running out of memory while reading also posts the all-null event. Once
 * the stream is opened, it is closed in every case.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption.Jobs;

import android.widget.ProgressBar;

import com.lanvozo.andrognito.filesModule.fileEncryption.AndrognitoCipherInputStream;
import com.lanvozo.andrognito.filesModule.fileEncryption.CryptStateListener;
import com.lanvozo.andrognito.filesModule.fileEncryption.EncryptedFile;
import com.lanvozo.andrognito.filesModule.fileEncryption.Events.ImageLoadGifDoneEvent;
import com.felipecsl.gifimageview.library.GifImageView;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import org.apache.commons.io.IOUtils;

public class ImageLoadGifJob extends Job {

    /**
     * Priority 10, one above the 9 used by the encryption and decryption jobs.
     */
    public static final int PRIORITY = 10;
    private boolean isObsolete = false;
    private final Integer mNum;
    private final EncryptedFile encryptedFile;
    private final GifImageView imageView;
    private final ProgressBar pBar;
    byte[] inputGif;

    public void setObsolete(boolean isObsolete) {
        this.isObsolete = isObsolete;
    }

    public ImageLoadGifJob(Integer mNum, EncryptedFile encryptedFile, GifImageView imageView, ProgressBar pBar) {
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
            // Every listener callback is empty, so no progress is reported for GIF loads.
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

            // A null stream means nothing is posted, so no event reaches subscribers for this
            // load.
            if (imageStream != null) {
                try {
                    // The whole decrypted GIF is held in memory, which is why OutOfMemoryError is
                    // caught below.
                    inputGif = IOUtils.toByteArray(imageStream);
                    if (!isObsolete) EventBus.getDefault().post(new ImageLoadGifDoneEvent(mNum, imageView, inputGif, pBar));
                    else EventBus.getDefault().post(new ImageLoadGifDoneEvent(null, null, null, null));
                } catch (OutOfMemoryError e) {
                    EventBus.getDefault().post(new ImageLoadGifDoneEvent(null, null, null, null));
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
        // Returning false means a failed load is never retried.
        return false;
    }
}
