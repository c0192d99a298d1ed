package app.core;

import com.lanvozo.andrognito.migration.MigrationFragment;

public class MigrationCallback implements ActionDialog.ButtonCallback {
    private final MigrationFragment fragment;

    public MigrationCallback(MigrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(ActionDialog dialog, DialogButton which) {
        // Every button press, whichever button, goes to the fragment's static handler together
        // with the fragment stored here.
        MigrationFragment.onDialogContinue(fragment, dialog, which);
    }
}
