package app.core;

import android.content.Context;
import android.view.View;

/**
 * The app's material dialog (see {@link u1c3u131}) under the name whose callbacks report the
 * pressed button as a {@link DialogAction}.
 */
public class AppDialog extends AlertDialogBuilder {

    protected AppDialog(com.afollestad.materialdialogs.MaterialDialog.Builder builder) {
        super(builder);
    }

    /** Called when a button is pressed. */
    public interface ActionCallback extends u1c3u131.u237 {

        void onAction(AppDialog dialog, DialogAction which);

        @Override
        default void ˊ(u1c3u131 dialog, com.afollestad.materialdialogs.DialogAction which) {
            onAction(dialog, DialogAction.valueOf(which.name()));
        }
    }

    /** Called when an item of a single-choice list is picked; true accepts the choice. */
    public interface DialogListCallback extends u1c3u131.SingleChoiceCallback {

        boolean onSelect(AppDialog dialog, View itemView, int which, CharSequence text);

        @Override
        default boolean onSelection(u1c3u131 dialog, View itemView, int which, CharSequence text) {
            return onSelect(dialog, itemView, which, text);
        }
    }

    /** Builds the dialog; the callbacks may also be given as {@link ActionCallback}s. */
    public static class Builder extends u1c3u131.Base<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Builder onPositive(ActionCallback callback) {
            return onPositive((u1c3u131.u237) callback);
        }

        public Builder onNegative(ActionCallback callback) {
            return onNegative((u1c3u131.u237) callback);
        }

        public Builder setPositiveCallback(ActionCallback callback) {
            return onPositive((u1c3u131.u237) callback);
        }

        public Builder setNegativeCallback(ActionCallback callback) {
            return onNegative((u1c3u131.u237) callback);
        }
    }
}
