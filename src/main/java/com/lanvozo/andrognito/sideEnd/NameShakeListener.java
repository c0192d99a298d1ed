package com.lanvozo.andrognito.sideEnd;

import com.lanvozo.andrognito.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The vault name was refused (invalid or taken): says why after the shake. */
class NameShakeListener extends AnimatorListenerAdapter {
    private final NewVaultActivity activity;

    NameShakeListener(NewVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.nameInput.setError(activity.getString(R.string.vault_name_invalid));
    }
}
