// Stand-in for the Facebook SDK's PlatformServiceClient, bundled as app.core.BaseRequest.
package app.core;

import android.content.Context;
import android.os.Bundle;

/** A request to the Facebook app's platform service; the stand-in binds to nothing and sends nothing. */
public abstract class BaseRequest {

    protected BaseRequest(Context context, int requestMessage, int replyMessage, int protocolVersion,
            String applicationId) {
    }

    /** Hook that is handed a bundle; the stand-in never calls it. */
    protected abstract void handleResult(Bundle resultData);
}
