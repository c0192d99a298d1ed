package app.core;

/**
 * Outcome of redeeming a promo code ({@link RedeemPromoCodeTask}): the server's or the app's
 * message, and on success the validity, the expiry (milliseconds, as a string) and the code.
 */
public class PromoCodeResultEvent {

    public enum Status {
        SUCCESS, FAIL
    }

    private final Status status;
    private final String message;
    private final String validity;
    private final String expiryTimeMillis;
    private final String promoCode;

    public PromoCodeResultEvent(Status status, String message, String validity, String expiryTimeMillis,
                                String promoCode) {
        this.status = status;
        this.message = message;
        this.validity = validity;
        this.expiryTimeMillis = expiryTimeMillis;
        this.promoCode = promoCode;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
