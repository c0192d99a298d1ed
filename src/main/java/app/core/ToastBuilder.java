package app.core;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Makes the app's coloured toasts: a rounded bar in the given colour holding an optional icon and
 * the message.
 */
public final class ToastBuilder {

    private ToastBuilder() {
    }

    /**
     * @param withIcon   whether the icon is shown
     * @param shouldTint whether the bar takes {@code tintColor}; otherwise it is dark grey
     */
    public static Toast create(Context context, CharSequence message, Drawable icon, @ColorInt int textColor,
                               @ColorInt int tintColor, int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = new Toast(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(context, 12);
        layout.setPadding(padding, dp(context, 8), padding, dp(context, 8));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(context, 24));
        background.setColor(shouldTint ? tintColor : 0xFF353A3E);
        layout.setBackground(background);

        if (withIcon && icon != null) {
            ImageView iconView = new ImageView(context);
            Drawable drawable = icon.mutate();
            drawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            iconView.setImageDrawable(drawable);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24));
            iconParams.rightMargin = dp(context, 8);
            layout.addView(iconView, iconParams);
        }

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        layout.addView(text);

        toast.setView(layout);
        toast.setDuration(duration);
        return toast;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
