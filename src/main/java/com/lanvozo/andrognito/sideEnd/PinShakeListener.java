package com.lanvozo.andrognito.sideEnd;

import com.lanvozo.andrognito.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The vault PIN was refused: empties it and says why after the shake. */
class PinShakeListener extends AnimatorListenerAdapter {
    private final NewVaultActivity activity;

    PinShakeListener(NewVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.pinInput.setText("");
        activity.pinInput.setError(activity.getString(R.string.register_pin_invalid));
    }
}
