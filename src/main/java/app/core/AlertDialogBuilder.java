package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;

/**
 * The app's material dialog (see {@link AppMaterialDialog}) under the name whose callbacks report the
 * pressed button as a {@link Response2}. It is the top of the dialog's names: it extends the
 * material-dialogs library's dialog and holds the list a builder's adapter(...) shows.
 */
public class AlertDialogBuilder extends com.afollestad.materialdialogs.MaterialDialog {

    /** The list shown by a builder's adapter(...), or null. */
    RecyclerView recyclerView;

    protected AlertDialogBuilder(com.afollestad.materialdialogs.MaterialDialog.Builder builder) {
        super(builder);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    /** Called when a button is pressed. */
    public interface ActionCallback extends AppMaterialDialog.ButtonListener {

        void onClick(AlertDialogBuilder dialog, Response2 which);

        @Override
        default void ˊ(AppMaterialDialog dialog, DialogAction which) {
            onClick(dialog, Response2.valueOf(which.name()));
        }
    }

    /** Called when an item of a single-choice list is picked; true accepts the choice. */
    public interface SelectionCallback extends AppMaterialDialog.SingleChoiceCallback {

        boolean onSelection(AlertDialogBuilder dialog, View itemView, int which, CharSequence text);

        @Override
        default boolean onSelection(AppMaterialDialog dialog, View itemView, int which, CharSequence text) {
            return onSelection((AlertDialogBuilder) dialog, itemView, which, text);
        }
    }

    /** Called when an item of a plain list is picked. */
    public interface Callback2 {

        void onSelection(AlertDialogBuilder dialog, View itemView, int which, CharSequence text);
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

        /** Called when the positive button is pressed. */
        public Builder setCallback(ActionCallback callback) {
            return onPositive((AppMaterialDialog.ButtonListener) callback);
        }

        /** Called when the negative button is pressed. */
        public Builder setStyle(ActionCallback callback) {
            return onNegative((AppMaterialDialog.ButtonListener) callback);
        }

        public Builder itemsCallbackSingleChoice(int selected, SelectionCallback callback) {
            return itemsCallbackSingleChoice(selected, (AppMaterialDialog.SingleChoiceCallback) callback);
        }
    }

    /** Another name of {@link Builder}. */
    public static class MaterialDialogBuilder extends Builder {

        public MaterialDialogBuilder(Context context) {
            super(context);
        }
    }

    /** Another name of {@link Builder}. */
    public static class DialogBuilder extends Builder {

        public DialogBuilder(Context context) {
            super(context);
        }
    }
}
