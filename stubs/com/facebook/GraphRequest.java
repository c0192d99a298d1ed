// Stand-in for the Facebook SDK's com.facebook.GraphRequest.
package com.facebook;

import org.json.JSONObject;

import java.util.List;

import app.core.GraphRequestBatch;
import app.core.GraphResponse;
import app.core.u27du1c0;

/**
 * A Graph API request. Nothing reaches Facebook's servers in this build, so a batch can be held
 * and inspected but not run: running one throws.
 */
public class GraphRequest {

    /** Receives the JSON object a request returned, with the whole response. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject jsonObject, GraphResponse response);
    }

    /** Runs a batch and waits for its responses; the Graph API is not reachable here. */
    public static List<GraphResponse> ॱ(GraphRequestBatch batch) {
        throw new UnsupportedOperationException("Graph API is not available: " + batch.size() + " request(s) not sent");
    }

    /** Runs a batch in the background; the Graph API is not reachable here. */
    public static u27du1c0 ˋ(GraphRequestBatch batch) {
        throw new UnsupportedOperationException("Graph API is not available: " + batch.size() + " request(s) not sent");
    }
}
