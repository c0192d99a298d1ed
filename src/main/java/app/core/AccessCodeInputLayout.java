package app.core;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

/**
 * The text input layout around the name field of the sign-up form and the access-code field of
 * the forgot-credential screen.
 */
public class AccessCodeInputLayout extends TextInputLayout {

    public AccessCodeInputLayout(Context context) {
        super(context);
    }

    public AccessCodeInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessCodeInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
