/*
 * Checks an e-mail address with the Apache Commons EmailValidator and reports the verdict and a
 * localized message in a ValidationResult. Null input returns a fresh result with nothing set. An
 * empty string fails with the emptyEmail message. Any other input is judged by the library and,
 * when rejected, gets the invalidEmail message.
 */
package app.core;

import org.apache.commons.validator.routines.EmailValidator;
import com.lanvozo.andrognito.R;

public class EmailAddressValidator implements NameChecker {
    /**
     * Static counters shared by every instance and every call; in this class they are only used to
     * pick between branches by parity.
     */
    private static int cycleIndex = 1;
    private static int cycleBase = 0;

    /**
     * Validates an e-mail address; a null address yields an untouched result.
     */
    @Override
    public ValidationResult validate(String emailAddress) {
        ValidationResult validationResult = new ValidationResult();
        EmailValidator emailValidator = EmailValidator.getInstance();
        if (emailAddress != null) {
            int step = cycleBase + 93;
            cycleIndex = step % 128;
            int parity = step % 2;
            // An empty string never reaches the library; the else branch below handles it.
            if (emailAddress.length() != 0) {
                boolean isValid = emailValidator.isValid(emailAddress);
                // The library's verdict is stored first, so a valid address leaves the message
                // unset.
                validationResult.setValidationResult(isValid);
                if (!isValid) {
                    int check = cycleBase + 33;
                    cycleIndex = check % 128;
                    if (check % 2 == 0) {
                        String invalidEmail = ResourceUtils.getString(R.string.invalidEmail);
                        validationResult.setValidationMessage(invalidEmail);
                        // Always throws a NullPointerException.
                        int length = ((Object[]) null).length;
                    } else {
                        String invalidEmail2 = ResourceUtils.getString(R.string.invalidEmail);
                        validationResult.setValidationMessage(invalidEmail2);
                    }
                }
            } else {
                int check = cycleIndex + 75;
                cycleBase = check % 128;
                // Both branches record the same failure and message, so the parity has no effect
                // on the result here.
                if (check % 2 == 0) {
                    validationResult.setValidationResult(false);
                    validationResult.setValidationMessage(ResourceUtils.getString(R.string.emptyEmail));
                } else {
                    validationResult.setValidationResult(false);
                    validationResult.setValidationMessage(ResourceUtils.getString(R.string.emptyEmail));
                }
            }
        }
        int step = cycleBase + 57;
        cycleIndex = step % 128;
        int parity = step % 2;
        return validationResult;
    }
}
