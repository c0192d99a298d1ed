package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvozo.andrognito.R;

/**
 * The licences screen's text: each library the app uses with its licence.
 */
public class LicenseView extends TextView {

    public LicenseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.open_source_licenses_text);
    }
}
