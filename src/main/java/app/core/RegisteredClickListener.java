package app.core;

import android.preference.Preference;

/**
 * Shows when and on which device the account was registered; the device and the time are fixed
 * when the screen is built.
 */
class RegisteredClickListener implements Preference.OnPreferenceClickListener {

    private final LockSettingsFragment fragment;
    private final UserSessionStore.DeviceInfo device;
    private final long time;

    public RegisteredClickListener(LockSettingsFragment fragment, UserSessionStore.DeviceInfo device, long time) {
        this.fragment = fragment;
        this.device = device;
        this.time = time;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return fragment.onRegisteredClick(device, time, preference);
    }
}
