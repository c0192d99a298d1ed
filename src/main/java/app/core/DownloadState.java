package app.core;

import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * Posted when the bytes of a GIF in the file preview were read: the page position (offset), the
 * bytes (null on failure) and the views to show them in.
 */
public class DownloadState {

    private final int offset;
    private final byte[] data;
    private final WeakReference<ImageListener> target;
    private final WeakReference<? extends ProgressBar> progressView;

    public DownloadState(int offset, byte[] data, WeakReference<ImageListener> target,
                         WeakReference<? extends ProgressBar> progressView) {
        this.offset = offset;
        this.data = data;
        this.target = target;
        this.progressView = progressView;
    }

    public int getOffset() {
        return offset;
    }

    public byte[] getData() {
        return data;
    }

    public WeakReference<ImageListener> getTarget() {
        return target;
    }

    public WeakReference<? extends ProgressBar> getProgressView() {
        return progressView;
    }
}
