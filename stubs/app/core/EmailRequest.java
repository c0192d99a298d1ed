// Stand-in for the client of the outside mail-sending service (the API key names the account):
// there is no mail service in this build, so every request fails and no mail is sent.
package app.core;

import java.io.IOException;

/** One mail request to the mail-sending service, made with the account's API key. */
public class EmailRequest {

    private final String apiKey;

    public EmailRequest(String apiKey) {
        this.apiKey = apiKey;
    }

    /** Builds the request for one HTML mail; nothing is sent until it is subscribed to. */
    public Request createRequest(String toEmailId, String subject, String htmlContent,
                                 String receiverEmailId, String receiverName) {
        return new Request();
    }

    /** A built mail request. */
    public class Request {

        /** Sends the mail; the stand-in reports the failure to the callback at once. */
        public void subscribe(ResponseCallback callback) {
            callback.onFailure(new IOException("No mail service available; mail not sent"
                    + (apiKey == null ? " (no API key)" : "")));
        }
    }
}
