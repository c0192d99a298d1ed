package com.lanvozo.andrognito.sideEnd;

import com.material.widget.CheckBox;

/** "No PIN for this vault": the PIN field is off while checked. */
class VaultCheckListener implements CheckBox.OnCheckedChangeListener {
    private final NewVaultActivity activity;

    VaultCheckListener(NewVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CheckBox view, boolean isChecked) {
        activity.pinInput.setEnabled(!isChecked);
    }
}
