package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvozo.andrognito.features.fileEncrypt.models.FileItem;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * Reads the bytes of a GIF shown in the file preview in the background and posts them as a
 * {@link DownloadState} for the preview page at the given position; a failed read posts the
 * state without bytes. A failed read is not retried.
 */
public class ImageLoadJob extends BaseTask2 {

    private final int position;
    private final FileItem item;
    private final WeakReference<ImageListener> target;
    private final WeakReference<CircularProgressView> progressView;

    public ImageLoadJob(int position, FileItem item, WeakReference<ImageListener> target,
                        WeakReference<CircularProgressView> progressView) {
        super(new JobRequestBuilder(900).setTag("image_preview"));
        this.position = position;
        this.item = item;
        this.target = target;
        this.progressView = progressView;
    }

    @Override
    public void runTask() throws Throwable {
        byte[] data = FileUtils.readFileToByteArray(item.getFile());
        EventBus.getDefault().post(new DownloadState(position, data, target, progressView));
    }

    @Override
    protected void onFailure(int reason, @Nullable Throwable error) {
        EventBus.getDefault().post(new DownloadState(position, null, target, progressView));
    }

    @Override
    protected ErrorAction buildResult(@NonNull Throwable error, int runCount, int maxRunCount) {
        return ErrorAction.STOP;
    }
}
