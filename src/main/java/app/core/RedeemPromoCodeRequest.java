/*
 * Request body holding a promo code, a Firebase id and an email id, each bound to the JSON key of
 * the same name. The no-argument constructor leaves all three null, and toString prints every
 * field, including the email.
 */
package app.core;

public class RedeemPromoCodeRequest {
    @JsonField(name = "promoCode")
    private String promoCode;
    @JsonField(name = "firebaseId")
    private String firebaseId;
    @JsonField(name = "emailId")
    private String emailId;

    public RedeemPromoCodeRequest() {
    }

    public RedeemPromoCodeRequest(String promoCode, String firebaseId, String emailId) {
        this.promoCode = promoCode;
        this.firebaseId = firebaseId;
        this.emailId = emailId;
    }

    @Override
    public String toString() {
        return "RedeemPromoCodeRequest{" +
                "mPromoCode='" + promoCode + '\'' +
                ", mFirebaseId='" + firebaseId + '\'' +
                ", mEmailId='" + emailId + '\'' +
                '}';
    }
}
