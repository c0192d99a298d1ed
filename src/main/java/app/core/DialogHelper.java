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

/**
 * A styled dialog: a coloured header holding an icon, then a title, a message and up to three
 * buttons. Built with {@link DialogBuilder} on top of material-dialogs; the dialog is the app's
 * {@link MaterialDialog}, so button callbacks may take any of the app's dialog and button names.
 */
public class DialogHelper {

    private final MaterialDialog dialog;

    DialogHelper(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the dialog, unless {@link DialogBuilder#build()} already did, and returns it. */
    public DialogHelper show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Called when a button is pressed, with the button as a {@link DialogButton}. It also serves
     * where a {@link MaterialDialog.SingleButtonCallback} is asked for, so that a builder method
     * taking both gives a lambda this one.
     */
    public interface ButtonCallback extends MaterialDialog.SingleButtonCallback {

        void onButton(MaterialDialog dialog, DialogButton which);

        @Override
        default void onClick(MaterialDialog dialog, DialogAction which) {
            onButton(dialog, DialogButton.valueOf(which.name()));
        }
    }

    /**
     * Called when a button is pressed, with the button as a {@link DialogResponse}. It also serves
     * where a {@link ButtonCallback} is asked for, so that a builder method taking both gives a
     * lambda this one.
     */
    public interface ResponseCallback extends ButtonCallback {

        void onResponse(MaterialDialog dialog, DialogResponse which);

        @Override
        default void onButton(MaterialDialog dialog, DialogButton which) {
            onResponse(dialog, DialogResponse.valueOf(which.name()));
        }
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
        private com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback positiveCallback;
        private com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback negativeCallback;
        private com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback neutralCallback;
        private com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback anyCallback;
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

        public DialogBuilder backgroundColor(int color) {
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

        public DialogBuilder title(int stringRes) {
            return setTitle(stringRes);
        }

        public DialogBuilder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public DialogBuilder setMessage(CharSequence text) {
            this.message = text;
            return this;
        }

        public DialogBuilder setMessage(int stringRes) {
            return setMessageRes(stringRes);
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

        // Button callbacks. Each takes the app's base callback; the extra overloads give lambdas
        // and method references the button name their code uses. setOnPositive, setOnNegative and
        // setListener take the library's callback.

        public DialogBuilder setPositiveCallback(AppMaterialDialog.ButtonListener callback) {
            this.positiveCallback = toLibrary(callback);
            return this;
        }

        public DialogBuilder setPositiveCallback(ButtonCallback callback) {
            return setPositiveCallback((AppMaterialDialog.ButtonListener) callback);
        }

        public DialogBuilder setPositiveCallback(ResponseCallback callback) {
            return setPositiveCallback((AppMaterialDialog.ButtonListener) callback);
        }

        public DialogBuilder setPositiveListener(AppMaterialDialog.ButtonListener callback) {
            return setPositiveCallback(callback);
        }

        public DialogBuilder setPositiveListener(MaterialDialog.SingleButtonCallback callback) {
            return setPositiveCallback((AppMaterialDialog.ButtonListener) callback);
        }

        public DialogBuilder setPositiveListener(ButtonCallback callback) {
            return setPositiveCallback((AppMaterialDialog.ButtonListener) callback);
        }

        public DialogBuilder setOnPositive(com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public DialogBuilder onPositive(AppMaterialDialog.ButtonListener callback) {
            return setPositiveCallback(callback);
        }

        public DialogBuilder onPositive(AlertDialogBuilder.ActionCallback callback) {
            return setPositiveCallback((AppMaterialDialog.ButtonListener) callback);
        }

        public DialogBuilder setListener(com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback callback) {
            return setOnPositive(callback);
        }

        public DialogBuilder setNegativeCallback(AppMaterialDialog.ButtonListener callback) {
            this.negativeCallback = toLibrary(callback);
            return this;
        }

        public DialogBuilder setNegativeCallback(ButtonCallback callback) {
            return setNegativeCallback((AppMaterialDialog.ButtonListener) callback);
        }

        public DialogBuilder setNegativeCallback(ResponseCallback callback) {
            return setNegativeCallback((AppMaterialDialog.ButtonListener) callback);
        }

        public DialogBuilder setNegativeListener(AppMaterialDialog.ButtonListener callback) {
            return setNegativeCallback(callback);
        }

        public DialogBuilder setNegativeListener(MaterialDialog.SingleButtonCallback callback) {
            return setNegativeCallback((AppMaterialDialog.ButtonListener) callback);
        }

        public DialogBuilder setNegativeListener(ButtonCallback callback) {
            return setNegativeCallback((AppMaterialDialog.ButtonListener) callback);
        }

        public DialogBuilder setOnNegative(com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback callback) {
            this.negativeCallback = callback;
            return this;
        }

        public DialogBuilder onNegative(AppMaterialDialog.ButtonListener callback) {
            return setNegativeCallback(callback);
        }

        public DialogBuilder onNegative(AlertDialogBuilder.ActionCallback callback) {
            return setNegativeCallback((AppMaterialDialog.ButtonListener) callback);
        }

        /** Called when the negative button is pressed (the dialog closes afterwards). */
        public DialogBuilder setDismissCallback(AppMaterialDialog.ButtonListener callback) {
            return setNegativeCallback(callback);
        }

        public DialogBuilder setDismissCallback(ResponseCallback callback) {
            return setNegativeCallback((AppMaterialDialog.ButtonListener) callback);
        }

        public DialogBuilder setNeutralListener(AppMaterialDialog.ButtonListener callback) {
            this.neutralCallback = toLibrary(callback);
            return this;
        }

        public DialogBuilder setNeutralListener(MaterialDialog.SingleButtonCallback callback) {
            return setNeutralListener((AppMaterialDialog.ButtonListener) callback);
        }

        public DialogBuilder setNeutralListener(ButtonCallback callback) {
            return setNeutralListener((AppMaterialDialog.ButtonListener) callback);
        }

        /** Called for a press of any of the buttons. */
        public DialogBuilder setCallback(AppMaterialDialog.ButtonListener callback) {
            this.anyCallback = toLibrary(callback);
            return this;
        }

        /** The library's form of a callback: the dialog is always the app's MaterialDialog. */
        private static com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback toLibrary(
                final AppMaterialDialog.ButtonListener callback) {
            if (callback == null) {
                return null;
            }
            return (dialog, which) -> callback.ˊ((AppMaterialDialog) dialog, which);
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

        // Result: build() shows the dialog as it builds it.

        public DialogHelper build() {
            com.afollestad.materialdialogs.MaterialDialog.Builder builder =
                    new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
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
            DialogHelper helper = new DialogHelper(new MaterialDialog(builder));
            helper.dialog.show();
            return helper;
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
