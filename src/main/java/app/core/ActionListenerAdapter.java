package app.core;

import app.core.u1c3u131;
import com.afollestad.materialdialogs.DialogAction;

class ActionListenerAdapter implements u1c3u131.u237 {
    private final SettingsFragment target;

    public ActionListenerAdapter(SettingsFragment target) {
        this.target = target;
    }

    @Override
    public void ˊ(u1c3u131 dialog, DialogAction which) {
        target.handleAction(dialog, which);
    }
}
