package app.core;

import com.lanvozo.andrognito.migration.MigrationFragment;

public class MigrationCallback implements DialogHelper.ButtonCallback {
    private final MigrationFragment fragment;

    public MigrationCallback(MigrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButton(MaterialDialog dialog, DialogButton which) {
        // Every button press, whichever button, goes to the handler of the fragment stored
        // here.
        fragment.onDialogContinue(dialog, which);
    }
}
