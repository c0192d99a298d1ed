package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.afollestad.materialdialogs.DialogAction;

/**
 * The app's notice dialog: an icon, a coloured title, a message and up to three buttons. It is
 * built on the material-dialogs library and is a {@link AppMaterialDialog}, so the usual button callbacks
 * ({@link AppMaterialDialog.ButtonListener} and its sub-types) receive it.
 */
public final class StandardDialog {

    private StandardDialog() {
    }

    /** Collects the dialog's content and callbacks; {@link #show()} builds and shows it. */
    public static class Builder {

        private final com.afollestad.materialdialogs.MaterialDialog.Builder builder;

        public Builder(Context context) {
            builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        }

        public Builder setCancelable(boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        public Builder setIcon(Drawable icon) {
            builder.icon(icon);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.title(title);
            return this;
        }

        public Builder setTitleColor(int color) {
            builder.titleColor(color);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.content(message);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            builder.positiveText(text);
            return this;
        }

        public Builder setNeutralText(CharSequence text) {
            builder.neutralText(text);
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            builder.negativeText(text);
            return this;
        }

        public Builder setPositiveCallback(final AppMaterialDialog.ButtonListener callback) {
            builder.onPositive((dialog, which) -> callback.ˊ((AppMaterialDialog) dialog, DialogAction.POSITIVE));
            return this;
        }

        public Builder setNeutralCallback(final AppMaterialDialog.ButtonListener callback) {
            builder.onNeutral((dialog, which) -> callback.ˊ((AppMaterialDialog) dialog, DialogAction.NEUTRAL));
            return this;
        }

        public Builder setNegativeCallback(final AppMaterialDialog.ButtonListener callback) {
            builder.onNegative((dialog, which) -> callback.ˊ((AppMaterialDialog) dialog, DialogAction.NEGATIVE));
            return this;
        }

        public AppMaterialDialog build() {
            return new AppMaterialDialog(builder);
        }

        /** Builds the dialog and shows it. */
        public AppMaterialDialog show() {
            AppMaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
