package app.core;

import android.content.Context;
import android.view.View;

/**
 * The app's material dialog (see {@link AppMaterialDialog}) under the name whose callbacks report the
 * pressed button as a {@link DialogAction}. Every dialog builder of the app creates an instance
 * of this class, which is all of the dialog's names at once.
 */
public class MaterialDialog extends LoadingDialog {

    MaterialDialog(com.afollestad.materialdialogs.MaterialDialog.Builder builder) {
        super(builder);
    }

    /** Called when a button is pressed. */
    public interface SingleButtonCallback extends AppMaterialDialog.ButtonListener {

        void onClick(MaterialDialog dialog, DialogAction which);

        @Override
        default void ˊ(AppMaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
            onClick((MaterialDialog) dialog, DialogAction.valueOf(which.name()));
        }
    }

    /** Called when a button is pressed. */
    public interface ActionCallback extends AppMaterialDialog.ButtonListener {

        void onAction(MaterialDialog dialog, DialogAction which);

        @Override
        default void ˊ(AppMaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
            onAction((MaterialDialog) dialog, DialogAction.valueOf(which.name()));
        }
    }

    /** Called when an item of a single-choice list is picked; true accepts the choice. */
    public interface ListCallbackSingleChoice extends AppMaterialDialog.SingleChoiceCallback {

        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);

        @Override
        default boolean onSelection(AppMaterialDialog dialog, View itemView, int which, CharSequence text) {
            return onSelection((MaterialDialog) dialog, itemView, which, text);
        }
    }

    /** Same as {@link ListCallbackSingleChoice}. */
    public interface DialogListCallback extends AppMaterialDialog.SingleChoiceCallback {

        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);

        @Override
        default boolean onSelection(AppMaterialDialog dialog, View itemView, int which, CharSequence text) {
            return onSelection((MaterialDialog) dialog, itemView, which, text);
        }
    }

    public static class Builder extends AppMaterialDialog.Base<Builder> {

        public Builder(Context context) {
            super(context);
        }
    }

    /** Another name of {@link Builder}. */
    public static class MaterialDialogBuilder extends AppMaterialDialog.Base<MaterialDialogBuilder> {

        public MaterialDialogBuilder(Context context) {
            super(context);
        }
    }
}
