/*
 * Hides the soft keyboard for given views through the system input method service, then clears
 * each view's focus.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        // A null current focus is passed as a one-element array holding null, which the loop below
        // skips, so nothing is hidden.
        hideKeyboard(activity, activity.getCurrentFocus());
    }

    public static void hideKeyboard(Context context, View... views) {
        if (views == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (int i = 0; i < views.length; i++) {
            // Null entries are skipped, so callers may pass views that are not present.
            if (!(views[i] == null)) {
                imm.hideSoftInputFromWindow(views[i].getWindowToken(), 0);
                views[i].clearFocus();
            }
        }
    }
}
