/*
 * Response model that adds purchase time, purchase state, consumption state and developer payload
 * to BaseResponse, each mapped by its JsonKey name. The fields are public; only the purchase state
 * and payload have getters.
 */
package app.core;

import com.lanvozo.andrognito.utils.emailsender.models.BaseResponse;

public class InAppProductResponse extends BaseResponse {

    @JsonKey(name = "purchaseTimeMillis")
    public String purchaseTimeMillis;

    @JsonKey(name = "purchaseState")
    public int purchaseState;

    @JsonKey(name = "consumptionState")
    public int consumptionState;

    @JsonKey(name = "developerPayload")
    public String developerPayload;

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "InAppProductResponse{"
               + "purchaseTimeMillis='"
               + purchaseTimeMillis
               + '\''
               + ", purchaseState="
               + purchaseState
               + ", consumptionState="
               + consumptionState
               + ", developerPayload='"
               + developerPayload
               + '\''
               + '}';
    }
}
