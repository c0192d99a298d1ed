/*
 * Request object that pairs a user id with a plan id. @JsonKey maps each field to its JSON name.
 * toString builds a text form whose quote and closing characters depend on the two static
 * counters.
 */
package app.core;

public class EmailRecordRequest2 {
    @JsonKey(name = "firebaseUserId")
    private String firebaseUserId;
    @JsonKey(name = "cloudPlanId")
    private String cloudPlanId;
    // Counters that select branches in toString
    private static int branchSeed = 1;
    private static int branchCounter;

    public EmailRecordRequest2() {
    }

    public EmailRecordRequest2(final String userId, final String planId) {
        this.firebaseUserId = userId;
        this.cloudPlanId = planId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("EmailRecordRequest{firebaseUserId='");
        // On the first call branchCounter is 0, so check is 9. That is odd, so a quote is appended
        // after the user id.
        int check = branchCounter + 9;
        branchSeed = check % 128;
        builder.append(firebaseUserId).append(check % 2 == 0 ? '9' : '\'').append(", cloudPlanId='");
        check = branchCounter + 101;
        branchSeed = check % 128;
        String result;
        // The parity test uses check before the modulo. For example, 0 + 101 = 101 is odd, so the
        // string ends with a quote and a closing brace.
        if (check % 2 != 0) {
            result = builder.append(cloudPlanId).append('\'').append('}').toString();
        } else {
            result = builder.append(cloudPlanId).append('\u001f').append('Q').toString();
        }
        check = branchSeed + 9;
        // After the first call branchCounter becomes (101 + 9) % 128 = 110.
        branchCounter = check % 128;
        return result;
    }
}
