package app.core;

import com.lanvozo.andrognito.R;

import java.util.regex.Pattern;

/**
 * Checks a vault name: 1 to 10 characters, letters, digits, spaces, '-' and '_' only, not only
 * spaces.
 */
public class VaultNameChecker implements NameChecker {

    private static final int MAX_LENGTH = 10;
    private static final Pattern ALLOWED = Pattern.compile("^[\\p{L}\\p{N} _-]+$");

    @Override
    public ValidationResult validate(String name) {
        ValidationResult result = new ValidationResult();
        if (name == null || name.trim().length() == 0) {
            result.setValidationResult(false);
            result.setValidationMessage(ResourceUtils.getString(R.string.vault_name_invalid));
        } else if (name.length() > MAX_LENGTH || !ALLOWED.matcher(name).matches()) {
            result.setValidationResult(false);
            result.setValidationMessage(ResourceUtils.getString(R.string.valid_full_name_mismatch));
        } else {
            result.setValidationResult(true);
        }
        return result;
    }
}
