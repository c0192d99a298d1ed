/*
 * Carries one user id for a cloud-details request, serialized under the key firebaseUserId; the
 * no-argument constructor leaves it null.
 */
package app.core;

public class CloudDetailsRequest {
   @SerializedKey(name = "firebaseUserId")private String firebaseUserId;

    public CloudDetailsRequest() {
    }

    public CloudDetailsRequest(String firebaseUserId) {
        this.firebaseUserId = firebaseUserId;
    }

    @Override
    public String toString() {
        return "RecordCloudDetailsRequest{" +
                "firebaseUserId='" + firebaseUserId + '\'' +
                '}';
    }
}
