// Stand-in for the Facebook SDK part that a bundled GraphCallbackAdapter hands a graph request's result to.
package app.core;

import org.json.JSONObject;

/** Takes a completed request's result with the info captured for it. */
public interface Owner {

    void handleResponse(RequestInfo requestInfo, JSONObject jsonObject, GraphResponse response);
}
