package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Watches a password field against the password rules: at least 8 characters, with a letter and
 * a digit. While watching, the rules view is marked activated when the typed password meets them;
 * built with hideWhenValid, the rules view shows only while a rule is broken.
 */
public class ValidatedField {

    private static final int MIN_LENGTH = 8;

    private final View rulesView;
    private final EditText field;
    private final boolean hideWhenValid;
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            showState(s);
        }
    };

    public ValidatedField(View rulesView, EditText field) {
        this(rulesView, field, false);
    }

    public ValidatedField(View rulesView, EditText field, boolean hideWhenValid) {
        this.rulesView = rulesView;
        this.field = field;
        this.hideWhenValid = hideWhenValid;
    }

    /** Starts following the field; the rules view shows the state of the current text at once. */
    public void addTextWatcher() {
        field.addTextChangedListener(watcher);
        showState(field.getText());
    }

    public void removeTextWatcher() {
        field.removeTextChangedListener(watcher);
    }

    /** Whether the field's current text meets the password rules. */
    public boolean isValid() {
        return meetsRules(field.getText());
    }

    private void showState(CharSequence text) {
        if (rulesView == null) {
            return;
        }
        boolean valid = meetsRules(text);
        rulesView.setActivated(valid);
        if (hideWhenValid) {
            rulesView.setVisibility(valid ? View.GONE : View.VISIBLE);
        }
    }

    static boolean meetsRules(CharSequence text) {
        if (text == null || text.length() < MIN_LENGTH) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetter(c)) {
                letter = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            }
        }
        return letter && digit;
    }
}
