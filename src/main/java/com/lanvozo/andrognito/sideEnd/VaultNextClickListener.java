package com.lanvozo.andrognito.sideEnd;

import android.view.View;

/** Next on the vault name and PIN step. */
class VaultNextClickListener implements View.OnClickListener {
    private final NewVaultActivity activity;

    VaultNextClickListener(NewVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createVault();
    }
}
