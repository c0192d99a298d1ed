/*
 * Keeps one VaultSettingsFragment for the adapter's whole life, so that same host receives the
 * events of any button this listener is attached to.
 */
package app.core;

import android.widget.CompoundButton;

/**
 * Forwards every checked-state change unchanged to onPinVaultCheckChanged.
 */
class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {

    private final VaultSettingsFragment host;

    public CheckedChangeAdapter(VaultSettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.onPinVaultCheckChanged(buttonView, isChecked);
    }
}
