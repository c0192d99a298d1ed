package app.core;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drop-down spinner of the fingerprint setup screen; its listener is handed this type.
 */
public class DropdownSpinner extends DropDownSpinner<DropdownSpinner> {

    public DropdownSpinner(Context context) {
        super(context);
    }

    public DropdownSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
