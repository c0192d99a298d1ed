package app.core;

import android.content.Context;
import android.view.View;

/**
 * The app's material dialog (see {@link AppMaterialDialog}) under the name whose callbacks report the
 * pressed button as a {@link DialogAction}.
 */
public class AppDialog extends AlertDialogBuilder {

    protected AppDialog(com.afollestad.materialdialogs.MaterialDialog.Builder builder) {
        super(builder);
    }

    /** Called when a button is pressed. */
    public interface ActionCallback extends AppMaterialDialog.ButtonListener {

        void onAction(AppDialog dialog, DialogAction which);

        @Override
        default void ˊ(AppMaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
            onAction(dialog, DialogAction.valueOf(which.name()));
        }
    }

    /** Called when an item of a single-choice list is picked; true accepts the choice. */
    public interface DialogListCallback extends AppMaterialDialog.SingleChoiceCallback {

        boolean onSelect(AppDialog dialog, View itemView, int which, CharSequence text);

        @Override
        default boolean onSelection(AppMaterialDialog dialog, View itemView, int which, CharSequence text) {
            return onSelect(dialog, itemView, which, text);
        }
    }

    /** Builds the dialog; the callbacks may also be given as {@link ActionCallback}s. */
    public static class Builder extends AppMaterialDialog.Base<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Builder onPositive(ActionCallback callback) {
            return onPositive((AppMaterialDialog.ButtonListener) callback);
        }

        public Builder onNegative(ActionCallback callback) {
            return onNegative((AppMaterialDialog.ButtonListener) callback);
        }

        public Builder setPositiveCallback(ActionCallback callback) {
            return onPositive((AppMaterialDialog.ButtonListener) callback);
        }

        public Builder setNegativeCallback(ActionCallback callback) {
            return onNegative((AppMaterialDialog.ButtonListener) callback);
        }
    }
}
