// Stand-in for the Facebook SDK's com.facebook.RequestOutputStream, the stream told which request it writes for.
package app.core;

import com.facebook.GraphRequest;

/** Told the request whose body is written next. */
public interface ProgressCallback {

    void setCurrentRequest(GraphRequest request);
}
