package app.core;

import com.lanvozo.andrognito.premium.activities.UpgradeToProActivity$3;

import app.core.u1c3u131;
import app.core.u4f7;

public class UpgradeCallbackAdapter implements u1c3u131.u237 {

    private final UpgradeToProActivity$3 listener;

    public UpgradeCallbackAdapter(UpgradeToProActivity$3 listener) {
        this.listener = listener;
    }

    /**
     * Hands the dialog and action to a static method on the listener's class, with the listener as
     * first argument.
     */
    @Override
    public void ˊ(u1c3u131 dialog, u4f7 action) {
        UpgradeToProActivity$3.finishAfterDialogOf( listener, dialog, action );
    }
}
