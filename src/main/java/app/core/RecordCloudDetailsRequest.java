/*
 * Plain request model made of eight String fields, each tagged with a JsonKey name identical to
 * the field name. The empty constructor leaves every field null, and the full constructor fills
 * them all. toString renders all eight values.
 */
package app.core;

public class RecordCloudDetailsRequest {
    /**
     * Each key string is written out separately, so renaming a field keeps its JSON key unless the
     * annotation is also changed.
     */
    @JsonKey(value = "firebaseUserId")
    private String firebaseUserId;
    @JsonKey(value = "email")
    private String email;
    @JsonKey(value = "name")
    private String name;
    @JsonKey(value = "cloudPlanId")
    private String cloudPlanId;
    @JsonKey(value = "cloudSku")
    private String cloudSku;
    @JsonKey(value = "purchaseToken")
    private String purchaseToken;
    @JsonKey(value = "renewalDate")
    private String renewalDate;
    /**
     * renewalDate and autoRenew are plain strings, and this class neither parses nor checks them.
     */
    @JsonKey(value = "autoRenew")
    private String autoRenew;

    public RecordCloudDetailsRequest() {
    }

    /**
     * Arguments are stored in declaration order without checks, so any null is kept as given.
     */
    public RecordCloudDetailsRequest(String firebaseUserId, String email,
                                     String name, String cloudPlanId,
                                     String cloudSku, String purchaseToken,
                                     String renewalDate, String autoRenew) {
        this.firebaseUserId = firebaseUserId;
        this.email = email;
        this.name = name;
        this.cloudPlanId = cloudPlanId;
        this.cloudSku = cloudSku;
        this.purchaseToken = purchaseToken;
        this.renewalDate = renewalDate;
        this.autoRenew = autoRenew;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and looks the
        // same as the text "null".
        return "RecordCloudDetailsRequest{" +
                "firebaseUserId='" + firebaseUserId + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", cloudPlanId='" + cloudPlanId + '\'' +
                ", cloudSku='" + cloudSku + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", renewalDate='" + renewalDate + '\'' +
                ", autoRenew='" + autoRenew + '\'' +
                '}';
    }
}
