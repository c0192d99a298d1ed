package app.core;

import android.text.TextUtils;

import com.lanvozo.andrognito.R;

/**
 * Checks that a second entry (for example a confirmed password) equals the first one exactly.
 */
public class StringEqualsMatcher implements NameChecker {

    private final String expected;

    public StringEqualsMatcher(String expected) {
        this.expected = expected;
    }

    @Override
    public ValidationResult validate(String value) {
        ValidationResult result = new ValidationResult();
        boolean matches = TextUtils.equals(expected, value);
        result.setValidationResult(matches);
        if (!matches) {
            result.setValidationMessage(ResourceUtils.getString(R.string.invalid_password));
        }
        return result;
    }
}
