/*
 * Counts bytes instead of storing them. Each write reports its length to addBytes, which adds it
 * to a running total. It also adds it to the RequestProgress of the GraphRequest last set through
 * setCurrentRequest, creating and mapping that progress on first use.
 */
package app.core;

import android.os.Handler;

import com.facebook.GraphRequest;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class RequestOutputStream extends OutputStream implements ProgressCallback {
    private final Map<GraphRequest, RequestProgress> progressMap = new HashMap<>();
    private RequestProgress currentProgress;
    private GraphRequest currentRequest;
    private final Handler handler;
    private int totalBytes;

    public RequestOutputStream(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setCurrentRequest(GraphRequest request) {
        this.currentRequest = request;
        // Switching back to an earlier request resumes its stored progress instead of starting a
        // new one.
        this.currentProgress = request != null ? this.progressMap.get(request) : null;
    }

    public int getTotalBytes() {
        return this.totalBytes;
    }

    public Map<GraphRequest, RequestProgress> getProgressMap() {
        return this.progressMap;
    }

    public void addBytes(long bytes) {
        if (this.currentProgress == null) {
            this.currentProgress = new RequestProgress(this.handler, this.currentRequest);
            this.progressMap.put(this.currentRequest, this.currentProgress);
        }
        this.currentProgress.addProgress(bytes);
        // The sum is cast back to int, so totals beyond Integer.MAX_VALUE wrap around.
        this.totalBytes = (int) (this.totalBytes + bytes);
    }

    @Override
    public void write(byte[] buffer) {
        addBytes(buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        // Only the length counts: writing 100 bytes from offset 10 adds 100.
        addBytes(length);
    }

    @Override
    public void write(int oneByte) {
        addBytes(1L);
    }
}
