// Stand-in for the app's own server (api.vault-service.example): purchase verification, subscription
// checks and promo-code redemption. It refuses every request.
package app.core;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

/**
 * Answers every call on the device, without any network: status "failure", so no promo code is
 * redeemed and no purchase or subscription is confirmed. Added to the task's HTTP client.
 */
public class AppServerStandIn implements Interceptor {

    static final String REFUSAL = "{\"status\":\"failure\",\"message\":\"Refused\",\"errorCode\":0}";

    @Override
    public Response intercept(Chain chain) throws IOException {
        return new Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), REFUSAL))
                .build();
    }
}
