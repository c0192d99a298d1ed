// Stand-in for the Facebook SDK's com.facebook.GraphResponse, bundled as app.core.GraphResponse.
package app.core;

/** The response to one Graph API request; no request reaches Facebook in this build. */
public class GraphResponse {
}
