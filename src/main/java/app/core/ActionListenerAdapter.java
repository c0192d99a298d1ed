package app.core;

import app.core.u1c3u131;
import app.core.u4f7;

class ActionListenerAdapter implements u1c3u131.u237 {
    private final SettingsFragment target;

    public ActionListenerAdapter(SettingsFragment target) {
        this.target = target;
    }

    @Override
    public void ˊ(u1c3u131 dialog, u4f7 which) {
        target.handleAction(dialog, which);
    }
}
