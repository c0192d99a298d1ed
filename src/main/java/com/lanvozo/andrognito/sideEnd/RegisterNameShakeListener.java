package com.lanvozo.andrognito.sideEnd;

import com.lanvozo.andrognito.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The name was refused: says why after the shake. */
class RegisterNameShakeListener extends AnimatorListenerAdapter {
    private final RegisterActivity activity;

    RegisterNameShakeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.nameInput.setError(activity.getString(R.string.register_name_invalid));
    }
}
