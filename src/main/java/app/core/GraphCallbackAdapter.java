/*
 * Relays each completed Graph request to owner.handleResponse, prefixing the requestInfo captured
 * at construction so the owner can tell which request finished.
 */
package app.core;

import com.facebook.GraphRequest;

import org.json.JSONObject;

class GraphCallbackAdapter implements GraphRequest.GraphJSONObjectCallback {

  private final Owner owner;
  private final RequestInfo requestInfo;

  public GraphCallbackAdapter(Owner owner, RequestInfo requestInfo) {
    this.owner = owner;
    this.requestInfo = requestInfo;
  }

  @Override
  public void onCompleted(JSONObject jsonObject, GraphResponse response) {
    owner.handleResponse(requestInfo, jsonObject, response);
  }
}
