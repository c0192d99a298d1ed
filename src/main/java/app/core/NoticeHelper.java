/*
 * Static helpers that show toasts, snackbars and a loading dialog. Each toast method returns at
 * once for a null context, and otherwise passes an icon, white text and a background color to
 * ToastBuilder and shows the result. The snackbar methods return without doing anything when given
 * a null view or activity. They tint the snackbar view with the given background and then style
 * its text view. Some methods post the show call to the main looper after a delay instead of
 * showing at once, and showActivitySnackbar wraps its callback in CallbackWrapper.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

public class NoticeHelper {

    /**
     * The caller chooses the background color, and the icon is the same warning icon that
     * showAlertToast uses.
     */
    public static void showColoredToast(Context context, String text, @ColorInt int bgColor, int duration) {
        if (context == null) return;
        Drawable icon = ResourceUtils.getDrawable(R.drawable.ic_warning_white_24dp);
        int textColor = ResourceUtils.getColor(R.color.white);
        ToastBuilder.create(context, text, icon, textColor, bgColor, duration, true, true).show();
    }

    /**
     * Uses the information-outline icon on the NoticeHelper_Toast_Alert color.
     */
    public static void showToast(Context context, String text, int duration) {
        if (context == null) return;
        Drawable icon = ResourceUtils.getDrawable(R.drawable.ic_information_outline_white_24dp);
        int textColor = ResourceUtils.getColor(R.color.white);
        int bgColor = ResourceUtils.getColor(R.color.NoticeHelper_Toast_Alert);
        ToastBuilder.create(context, text, icon, textColor, bgColor, duration, true, true).show();
    }

    /**
     * Uses the warning icon on the NoticeHelper_Toast_Warning color.
     */
    public static void showAlertToast(Context context, String text, int duration) {
        if (context == null) return;
        Drawable icon = ResourceUtils.getDrawable(R.drawable.ic_warning_white_24dp);
        int textColor = ResourceUtils.getColor(R.color.white);
        int bgColor = ResourceUtils.getColor(R.color.NoticeHelper_Toast_Warning);
        ToastBuilder.create(context, text, icon, textColor, bgColor, duration, true, true).show();
    }

    public static void showInfoToast(Context context, String text, int duration) {
        if (context == null) return;
        Drawable icon = ResourceUtils.getDrawable(R.drawable.ic_information_white_24dp);
        int textColor = ResourceUtils.getColor(R.color.white);
        int bgColor = ResourceUtils.getColor(R.color.NoticeHelper_Toast_Info);
        ToastBuilder.create(context, text, icon, textColor, bgColor, duration, true, true).show();
    }

    /**
     * Shows a plain snackbar at once on v, with the given background color.
     */
    public static void showSnackbar(View v, String message, int bgColor, int duration, Snackbar.Callback callback) {
        if (v != null) {
            Snackbar sb = Snackbar.make(v, message, duration);

            View sbView = sb.getView();
            sbView.setBackgroundColor(bgColor);

            // Any exception from the text view lookup or the font load is logged and swallowed, so
            // the snackbar still shows with its default typeface.
            try {
                TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
                if (textView != null) {
                    Typeface font = FontLoader.load("Roboto-Regular.ttf");
                    textView.setTypeface(font);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }

            // A null callback leaves any existing callback on the snackbar as it is.
            if (callback != null) sb.setCallback(callback);

            sb.show();
        }
    }

    /**
     * Builds a CustomSnackbar with an icon and a listener, and shows it at once.
     */
    public static void showCustomSnackbar(View v, String message, @DrawableRes int icon, int bgColor, int duration, CustomSnackbar.Listener listener) {
        if (v != null) {
            CustomSnackbar crs = CustomSnackbar.make(v, message, duration);
            // This replaces the duration passed to make, so the caller's duration argument has no
            // effect on the shown snackbar.
            crs.setDuration(-1);
            crs.setIcon(icon);
            crs.setListener(listener);

            View sbView = crs.getView();
            sbView.setBackgroundColor(bgColor);
            // The text color is set to white here, not the Roboto typeface the plain snackbar
            // methods use.
            View textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
            ((TextView)textView).setTextColor(Color.WHITE);
            crs.show();
        }
    }

    /**
     * Same setup as the overload above, but the show call waits ui_timer milliseconds.
     */
    public static void showCustomSnackbar(View v, String message, @DrawableRes int icon, int bgColor, int duration, CustomSnackbar.Listener listener, long ui_timer) {
        if (v != null) {
            CustomSnackbar crs = CustomSnackbar.make(v, message, duration);
            crs.setDuration(-1);
            crs.setIcon(icon);
            crs.setListener(listener);

            View sbView = crs.getView();
            sbView.setBackgroundColor(bgColor);
            View textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
            ((TextView)textView).setTextColor(Color.WHITE);

            // Shows the snackbar on the main thread once ui_timer has passed
            Handler delay_show = new Handler(Looper.getMainLooper());
            // The method returns before the snackbar appears, and even a ui_timer of 0 defers show
            // to a later pass of the main looper.
            delay_show.postDelayed(crs::show, ui_timer);
        }
    }

    /**
     * Like showSnackbar, but adds an action button whose text is drawn in white.
     */
    public static void showActionSnackbar(View v, String message, int bgColor, String actionText, View.OnClickListener actionClickListener, int displayDuration, Snackbar.Callback callback) {
        if (v != null) {
            Snackbar sb = Snackbar.make(v, message, displayDuration);

            View sbView = sb.getView();
            sbView.setBackgroundColor(bgColor);

            try {
                TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
                if (textView != null) {
                    Typeface font = FontLoader.load("Roboto-Regular.ttf");
                    textView.setTypeface(font);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }

            if (callback != null) sb.setCallback(callback);

            // actionClickListener runs when the action button is tapped.
            sb.setAction(actionText, actionClickListener);
            sb.setActionTextColor(ResourceUtils.getColor(R.color.white));

            sb.show();
        }
    }

    /**
     * display_for_ms is the delay before the snackbar is shown, while duration controls how long
     * it then stays visible.
     */
    public static void showSnackbarDelayed(View v, String message, int bgColor, int duration, Snackbar.Callback callback, long display_for_ms) {
        if (v != null) {
            Snackbar sb = Snackbar.make(v, message, duration);

            View sbView = sb.getView();
            sbView.setBackgroundColor(bgColor);

            try {
                TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
                if (textView != null) {
                    Typeface font = FontLoader.load("Roboto-Regular.ttf");
                    textView.setTypeface(font);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }

            if (callback != null) sb.setCallback(callback);

            // Shows the snackbar on the main thread once display_for_ms has passed
            Handler delay_show = new Handler(Looper.getMainLooper());
            // The lambda captures the snackbar that is already configured, so no styling happens
            // once the delay has passed.
            delay_show.postDelayed(() -> displaySnackbar(sb), display_for_ms);
        }
    }

    /**
     * Returns the dialog without showing it, so the caller must show and dismiss it. Unlike the
     * other helpers, there is no null check on activity here.
     */
    public static MaterialDialog createDialog(Activity activity, String message) {
        return (new LoadingDialog.Builder(activity)
                .title(message)
                .cancelable(false)
                .progress(true, 0)).create();

    }

    /**
     * Anchors the snackbar to the activity's android.R.id.content root, so callers need no view of
     * their own.
     */
    public static void showActivitySnackbar(Activity activity, String message, int bgColor, int duration, Snackbar.Callback callback) {
        if (activity != null) {
            View v = activity.findViewById(android.R.id.content);
            // An activity whose content view is not found yet is skipped silently.
            if (v != null) {
                Snackbar sb = Snackbar.make(v, message, duration);

                View sbView = sb.getView();
                sbView.setBackgroundColor(bgColor);

                try {
                    TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
                    if (textView != null) {
                        Typeface font = FontLoader.load("Roboto-Regular.ttf");
                        textView.setTypeface(font);
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }

                // The callback is always set through CallbackWrapper, so a null callback still
                // installs a wrapper that only does the base handling.
                sb.setCallback(new CallbackWrapper(callback));
                sb.show();
            }
        }
    }

    /**
     * A CustomSnackbar with an icon, an action button and a listener, shown at once.
     */
    public static void showCustomActionSnackbar(View v, String message, @DrawableRes int icon, int bgColor, String actionText, View.OnClickListener actionClickListener, int duration, CustomSnackbar.Listener listener) {
        if (v != null) {
            CustomSnackbar crs = CustomSnackbar.make(v, message, duration);
            // As in showCustomSnackbar, the duration argument is replaced by -1.
            crs.setDuration(-1);
            crs.setIcon(icon);
            crs.setAction(actionText, actionClickListener);
            crs.setListener(listener);

            View sbView = crs.getView();
            sbView.setBackgroundColor(bgColor);
            // Unlike the plain snackbar methods, this lookup is not wrapped in a try block.
            TextView tv = sbView.findViewById(android.support.design.R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            crs.show();
        }
    }

    /**
     * Package-private helper that showSnackbarDelayed's posted lambda calls to show the snackbar.
     */
    static void displaySnackbar(Snackbar sb) {
        sb.show();
    }
}
