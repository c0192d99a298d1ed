// Stand-in for the Facebook SDK's com.facebook.RequestProgress, the upload progress of one request.
package app.core;

import android.os.Handler;

import com.facebook.GraphRequest;

/** Keeps the request, its handler and the bytes added; reports nothing. */
public class RequestProgress {

    private final Handler handler;
    private final GraphRequest request;
    private long progress;

    public RequestProgress(Handler handler, GraphRequest request) {
        this.handler = handler;
        this.request = request;
    }

    public void addProgress(long bytes) {
        progress += bytes;
    }
}
