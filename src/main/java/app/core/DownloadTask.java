package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import org.apache.commons.io.IOUtils;

/**
 * Job which reads the whole content of the {@link #source} it was given on creation and posts it,
 * together with the host and progress references, as an {@link ImageRequest}. If there is no
 * stream or the read fails, a request without data is posted instead.
 */
public class DownloadTask extends BaseTask2 {
    private byte[] data;
    private int taskId;
    private EncryptedFile2 source;
    private WeakReference<ImageListener> hostRef;
    private WeakReference<ProgressBar> progressRef;

    public DownloadTask(int taskId, EncryptedFile2 source
                        , WeakReference<ImageListener> host
                        , WeakReference<ProgressBar> progress) {
        super(new JobRequestBuilder(900));
        this.taskId = taskId;
        this.source = source;
        this.hostRef = host;
        this.progressRef = progress;
    }

    @Override
    public void doInBackground() throws Throwable{
        // With no stream, a request is still posted, but with no data and no host or progress
        // references.
        CipherInputStream stream = source.openInputStream();
        if (stream == null) {
            EventBus.getDefault().post(new ImageRequest(taskId, null, null, null));
            return;
        }

        try {
            // Reads the whole stream into memory, so large content can exhaust the heap. That case
            // is caught below so a request is still posted.
            this.data = IOUtils.toByteArray(stream);
            EventBus.getDefault().post(new ImageRequest(taskId, data, hostRef, progressRef));
        } catch (OutOfMemoryError e) {
            // Content too large to hold in memory: report the request without data
            EventBus.getDefault().post(new ImageRequest(taskId, null, null, null));
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    @Override
    protected void onError(int length, @Nullable Throwable error) {
        // Failures reported here post the same empty request as the missing-stream case.
        EventBus.getDefault().post(new ImageRequest(taskId, null, null, null));
    }

    @Override
    protected ErrorAction buildResult(@NonNull Throwable error, int mStatus, int length) {
        return ErrorAction.DEFAULT;
    }

    @Override
    public void onFinish() {
    }
}
