package app.core;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

/**
 * The text input layout around the e-mail field of the sign-in, sign-up and reset screens.
 */
public class EmailInputLayout extends TextInputLayout {

    public EmailInputLayout(Context context) {
        super(context);
    }

    public EmailInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
