/*
 * Validates a string: null or empty fails with the email message, and fewer than four characters
 * fails with the PIN message. Anything else passes.
 */
package app.core;

import com.lanvozo.andrognito.R;

public class StringMenuBuilder implements NameChecker {
    @Override
    public ValidationResult validate(String x) {
        ValidationResult s = new ValidationResult();
        if (x != null && x.length() != 0) {
            // For example, "abc" fails here while "abcd" passes; no message is set on success.
            if (x.length() < 4) {
                // Too short
                s.setValidationResult(false);
                s.setValidationMessage(ResourceUtils.getString(R.string.validation_pin));
            } else {
                s.setValidationResult(true);
            }
        } else {
            // Missing or empty
            s.setValidationResult(false);
            s.setValidationMessage(ResourceUtils.getString(R.string.validation_email));
        }
        return s;
    }

}
