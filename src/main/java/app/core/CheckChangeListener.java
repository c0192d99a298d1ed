/*
 * Relays checked-state changes of a compound button to the settings fragment's onPinLockToggled,
 * passing the button and its new state unchanged.
 */
package app.core;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final VaultSettingsFragment settingsPanel;

    public CheckChangeListener(VaultSettingsFragment settingsPanel) {
        this.settingsPanel = settingsPanel;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        settingsPanel.onPinLockToggled(compoundButton, z);
    }
}
