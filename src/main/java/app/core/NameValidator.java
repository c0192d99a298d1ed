/*
 * Validates a full name: an empty string fails with one message, a string holding anything but
 * letters, spaces, dots, apostrophes or hyphens fails with another, and a null name returns the
 * result just as it was constructed.
 */
package app.core;

import com.lanvozo.andrognito.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameValidator implements NameChecker {

    @Override
    public ValidationResult validate(String fullName) {
        ValidationResult result = new ValidationResult();

        if (fullName != null) {
            if (fullName.length() == 0) {
                result.setValidationResult(false);
                result.setValidationMessage(ResourceUtils.getString(R.string.valid_full_name_message));
            } else {
                // Allow People Names containing all Unicode Characters along with Apostrophes
                Pattern fullNamePattern = Pattern.compile("^[\\p{L} .'-]+$", Pattern.CASE_INSENSITIVE);
                Matcher matcher = fullNamePattern.matcher(fullName);
                // The ^ and $ anchors make find cover the whole string, so "O'Neil-Smith" passes
                // while "J2" fails on its digit.
                boolean isValid = matcher.find();
                result.setValidationResult(isValid);
                if (!isValid) {
                    result.setValidationMessage(ResourceUtils.getString(R.string.valid_full_name_mismatch));
                }
            }
        }
        return result;
    }
}
