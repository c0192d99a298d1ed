package app.core;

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
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toasts and snackbars: {@link NoticeHelper} under the name most screens use, plus a
 * few more variants (plain toast, delayed or icon snackbar, shown progress dialog).
 */
public class ToastUtils extends NoticeHelper {

    /** A plain system toast. */
    public static void show(Context context, String text, int duration) {
        if (context == null) return;
        Toast.makeText(context, text, duration).show();
    }

    /** A coloured toast with the information icon, in the given background colour. */
    public static void showToast(Context context, String text, @ColorInt int bgColor, int duration) {
        if (context == null) return;
        Drawable icon = ResourceUtils.getDrawable(com.lanvozo.andrognito.R.drawable.ic_information_outline_white_24dp);
        ToastBuilder.create(context, text, icon, Color.WHITE, bgColor, duration, true, true).show();
    }

    /** Same as showSnackbar, shown on the main thread after {@code delayMs}. */
    public static void showSnackbar(View v, String message, int bgColor, int duration, Snackbar.Callback callback, long delayMs) {
        if (v == null) return;
        Snackbar sb = Snackbar.make(v, message, duration);
        sb.getView().setBackgroundColor(bgColor);
        styleText(sb);
        if (callback != null) sb.setCallback(callback);
        new Handler(Looper.getMainLooper()).postDelayed(sb::show, delayMs);
    }

    /** A snackbar with an icon before the message. */
    public static void showSnackbar(View v, String message, @DrawableRes int icon, int bgColor, int duration, Snackbar.Callback callback) {
        if (v == null) return;
        Snackbar sb = Snackbar.make(v, message, duration);
        sb.getView().setBackgroundColor(bgColor);
        TextView textView = styleText(sb);
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    v.getResources().getDisplayMetrics()));
        }
        if (callback != null) sb.setCallback(callback);
        sb.show();
    }

    /** showCustomSnackbar shown after {@code delayMs}. */
    public static void showCustomSnackbarDelayed(View v, String message, @DrawableRes int icon, int bgColor, int duration,
                                                 CustomSnackbar.Listener listener, long delayMs) {
        showCustomSnackbar(v, message, icon, bgColor, duration, listener, delayMs);
    }

    /** Creates the loading dialog of createDialog and shows it. */
    public static MaterialDialog showProgressDialog(Activity activity, String message) {
        MaterialDialog dialog = createDialog(activity, message);
        dialog.show();
        return dialog;
    }

    private static TextView styleText(Snackbar sb) {
        TextView textView = null;
        try {
            textView = sb.getView().findViewById(android.support.design.R.id.snackbar_text);
            if (textView != null) {
                Typeface font = FontLoader.load("Roboto-Regular.ttf");
                textView.setTypeface(font);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return textView;
    }
}
