package app.core;

/**
 * Request body that sets the premium status ("true" or "false") of the user's e-mail record on
 * the app's server; the user is named by the Firebase user id.
 */
public class ChangePremiumStatusRequest {

    @JsonKey(name = "firebaseUserId")
    private String firebaseUserId;

    @JsonKey(name = "premiumStatus")
    private String premiumStatus;

    public ChangePremiumStatusRequest() {
    }

    public ChangePremiumStatusRequest(String firebaseUserId, String premiumStatus) {
        this.firebaseUserId = firebaseUserId;
        this.premiumStatus = premiumStatus;
    }

    @Override
    public String toString() {
        return "ChangePremiumStatusRequest{firebaseUserId='" + firebaseUserId
                + "', premiumStatus='" + premiumStatus + "'}";
    }
}
