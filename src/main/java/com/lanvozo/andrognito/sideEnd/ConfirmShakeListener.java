package com.lanvozo.andrognito.sideEnd;

import com.lanvozo.andrognito.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The confirmation differs: empties it and says why after the shake. */
class ConfirmShakeListener extends AnimatorListenerAdapter {
    private final NewVaultActivity activity;

    ConfirmShakeListener(NewVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.pinConfirmInput.setText("");
        activity.pinConfirmInput.setError(activity.getString(R.string.register_mismatch));
    }
}
