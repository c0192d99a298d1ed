package app.core;

import android.content.Context;

/**
 * The app's material dialog (see {@link AppMaterialDialog}) under the name used for progress dialogs.
 */
public class LoadingDialog extends AppMaterialDialog {

    protected LoadingDialog(com.afollestad.materialdialogs.MaterialDialog.Builder builder) {
        super(builder);
    }

    /** Builds a progress dialog: {@code progress(true, 0)} gives a spinning bar. */
    public static class Builder extends AppMaterialDialog.Base<Builder> {

        public Builder(Context context) {
            super(context);
        }

        /** Builds the dialog without showing it. */
        public MaterialDialog create() {
            return build();
        }
    }
}
