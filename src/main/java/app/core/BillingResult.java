/*
 * Holds a billing response code with a readable message, where code 0 counts as success.
 */
package app.core;

import com.lanvozo.andrognito.premium.billing.util.IabHelper;

public class BillingResult {
    String message;
    int responseCode;

    public BillingResult(int response, String detail) {
        responseCode = response;
        // A null or blank detail leaves only the text IabHelper gives for the code; otherwise the
        // detail comes first and that text follows in parentheses.
        if ((detail == null) || (detail.trim().length() == 0)) {
            message = IabHelper.ˊ(response);
            return;
        }
        message = (detail + " (response: " + IabHelper.ˊ(response) + ")");
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return responseCode == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
