package com.lanvozo.andrognito.sideEnd;

import android.view.View;

/** Next on the vault PIN confirmation step. */
class VaultConfirmClickListener implements View.OnClickListener {
    private final NewVaultActivity activity;

    VaultConfirmClickListener(NewVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmVault();
    }
}
