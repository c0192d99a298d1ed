/*
 * Response model that carries validity and expiryTimeMillis as strings, each bound to the JSON key
 * of the same name. toString prints both under m-prefixed labels.
 */
package app.core;

import com.lanvozo.andrognito.utils.emailsender.models.BaseResponse;

public class PromoCodeResponse extends BaseResponse {
    @JsonField(name = "validity")
    private String validity;
    @JsonField(name = "expiryTimeMillis")
    private String expiryTimeMillis;

    public String getValidity() {
        return validity;
    }

    public String getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    @Override
    public String toString() {
        return "PromoCodeResponse{" +
                "mValidity='" + validity + '\'' +
                ", mExpiryTimeMillis='" + expiryTimeMillis + '\'' +
                '}';
    }
}
