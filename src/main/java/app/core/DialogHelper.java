package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A styled dialog: a coloured header holding an icon, then a title, a message and up to three
 * buttons. Built with {@link DialogBuilder} on top of material-dialogs.
 */
public class DialogHelper {

    private final MaterialDialog dialog;

    DialogHelper(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the dialog and returns it. */
    public DialogHelper show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Alternative name of {@link DialogBuilder} used by some callers. */
    public static class Builder extends DialogBuilder {

        public Builder(Context context) {
            super(context);
        }
    }

    /** Collects the dialog's content, colours and callbacks. */
    public static class DialogBuilder {

        private final Context context;
        private Integer headerColor;
        private Drawable icon;
        private CharSequence title;
        private Integer titleColor;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        private Integer positiveColor;
        private Integer negativeColor;
        private Integer neutralColor;
        private boolean cancelable = true;
        private MaterialDialog.SingleButtonCallback positiveCallback;
        private MaterialDialog.SingleButtonCallback negativeCallback;
        private MaterialDialog.SingleButtonCallback neutralCallback;
        private MaterialDialog.SingleButtonCallback anyCallback;
        private DialogInterface.OnDismissListener dismissListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        // Header

        public DialogBuilder setHeaderColor(int color) {
            this.headerColor = color;
            return this;
        }

        public DialogBuilder headerColor(int color) {
            return setHeaderColor(color);
        }

        public DialogBuilder setColor(int color) {
            return setHeaderColor(color);
        }

        public DialogBuilder setThemeColor(int color) {
            return setHeaderColor(color);
        }

        public DialogBuilder setIcon(Drawable drawable) {
            this.icon = drawable;
            return this;
        }

        public DialogBuilder icon(Drawable drawable) {
            return setIcon(drawable);
        }

        public DialogBuilder setHeaderImage(Drawable drawable) {
            return setIcon(drawable);
        }

        // Title and message

        public DialogBuilder setTitle(CharSequence text) {
            this.title = text;
            return this;
        }

        public DialogBuilder setTitle(int stringRes) {
            return setTitle(context.getString(stringRes));
        }

        public DialogBuilder title(CharSequence text) {
            return setTitle(text);
        }

        public DialogBuilder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public DialogBuilder setMessage(CharSequence text) {
            this.message = text;
            return this;
        }

        public DialogBuilder setMessageRes(int stringRes) {
            return setMessage(context.getString(stringRes));
        }

        public DialogBuilder setMessageResource(int stringRes) {
            return setMessageRes(stringRes);
        }

        public DialogBuilder message(CharSequence text) {
            return setMessage(text);
        }

        public DialogBuilder content(CharSequence text) {
            return setMessage(text);
        }

        public DialogBuilder setContent(CharSequence text) {
            return setMessage(text);
        }

        // Button texts

        public DialogBuilder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public DialogBuilder setPositiveButton(CharSequence text) {
            return setPositiveText(text);
        }

        public DialogBuilder positiveText(CharSequence text) {
            return setPositiveText(text);
        }

        public DialogBuilder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public DialogBuilder setNegativeButton(CharSequence text) {
            return setNegativeText(text);
        }

        public DialogBuilder negativeText(CharSequence text) {
            return setNegativeText(text);
        }

        public DialogBuilder setNeutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public DialogBuilder setNeutralButton(CharSequence text) {
            return setNeutralText(text);
        }

        // Button colours

        /** Colours all three buttons. */
        public DialogBuilder setButtonColor(int color) {
            this.positiveColor = color;
            this.negativeColor = color;
            this.neutralColor = color;
            return this;
        }

        public DialogBuilder actionColor(int color) {
            return setButtonColor(color);
        }

        public DialogBuilder setAccentColor(int color) {
            return setButtonColor(color);
        }

        public DialogBuilder setPositiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public DialogBuilder setNegativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public DialogBuilder setNeutralTextColor(int color) {
            this.neutralColor = color;
            return this;
        }

        // Button callbacks

        public DialogBuilder setPositiveCallback(MaterialDialog.SingleButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public DialogBuilder setPositiveListener(MaterialDialog.SingleButtonCallback callback) {
            return setPositiveCallback(callback);
        }

        public DialogBuilder setOnPositive(MaterialDialog.SingleButtonCallback callback) {
            return setPositiveCallback(callback);
        }

        public DialogBuilder onPositive(MaterialDialog.SingleButtonCallback callback) {
            return setPositiveCallback(callback);
        }

        public DialogBuilder setListener(MaterialDialog.SingleButtonCallback callback) {
            return setPositiveCallback(callback);
        }

        public DialogBuilder setNegativeCallback(MaterialDialog.SingleButtonCallback callback) {
            this.negativeCallback = callback;
            return this;
        }

        public DialogBuilder setNegativeListener(MaterialDialog.SingleButtonCallback callback) {
            return setNegativeCallback(callback);
        }

        public DialogBuilder setOnNegative(MaterialDialog.SingleButtonCallback callback) {
            return setNegativeCallback(callback);
        }

        public DialogBuilder onNegative(MaterialDialog.SingleButtonCallback callback) {
            return setNegativeCallback(callback);
        }

        /** Called when the negative button is pressed (the dialog closes afterwards). */
        public DialogBuilder setDismissCallback(MaterialDialog.SingleButtonCallback callback) {
            return setNegativeCallback(callback);
        }

        public DialogBuilder setNeutralListener(MaterialDialog.SingleButtonCallback callback) {
            this.neutralCallback = callback;
            return this;
        }

        /** Called for a press of any of the buttons. */
        public DialogBuilder setCallback(MaterialDialog.SingleButtonCallback callback) {
            this.anyCallback = callback;
            return this;
        }

        // Dismissal

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public DialogBuilder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public DialogBuilder setOnDismiss(DialogInterface.OnDismissListener listener) {
            return setDismissListener(listener);
        }

        // Result

        public DialogHelper build() {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .customView(createContentView(), true)
                    .cancelable(cancelable);
            if (positiveText != null) {
                builder.positiveText(positiveText);
            }
            if (negativeText != null) {
                builder.negativeText(negativeText);
            }
            if (neutralText != null) {
                builder.neutralText(neutralText);
            }
            if (positiveColor != null) {
                builder.positiveColor(positiveColor);
            }
            if (negativeColor != null) {
                builder.negativeColor(negativeColor);
            }
            if (neutralColor != null) {
                builder.neutralColor(neutralColor);
            }
            if (positiveCallback != null) {
                builder.onPositive(positiveCallback);
            }
            if (negativeCallback != null) {
                builder.onNegative(negativeCallback);
            }
            if (neutralCallback != null) {
                builder.onNeutral(neutralCallback);
            }
            if (anyCallback != null) {
                builder.onAny(anyCallback);
            }
            if (dismissListener != null) {
                builder.dismissListener(dismissListener);
            }
            return new DialogHelper(builder.build());
        }

        public DialogHelper show() {
            return build().show();
        }

        private View createContentView() {
            int padding = dp(16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);

            if (headerColor != null || icon != null) {
                FrameLayout header = new FrameLayout(context);
                header.setMinimumHeight(dp(96));
                if (headerColor != null) {
                    header.setBackgroundColor(headerColor);
                }
                if (icon != null) {
                    ImageView iconView = new ImageView(context);
                    iconView.setImageDrawable(icon);
                    header.addView(iconView, new FrameLayout.LayoutParams(dp(56), dp(56), Gravity.CENTER));
                }
                root.addView(header, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(titleColor != null ? titleColor : Color.BLACK);
                titleView.setPadding(padding, padding, padding, 0);
                root.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                messageView.setPadding(padding, padding, padding, 0);
                root.addView(messageView);
            }
            return root;
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
