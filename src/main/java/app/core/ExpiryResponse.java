/*
 * Response model adding one string field, expiryTimeMillis, which is bound to the JSON key of the
 * same name.
 */
package app.core;

import com.lanvozo.andrognito.utils.emailsender.models.BaseResponse;

public class ExpiryResponse extends BaseResponse {
    @JsonExposed
    @JsonField(name = "expiryTimeMillis")
    private String expiryTimeMillis;

    public String getExpiryTimeMillis() {
        return expiryTimeMillis;
    }
}
