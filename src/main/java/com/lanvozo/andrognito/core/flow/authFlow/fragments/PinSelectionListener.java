/*
 * Handles PIN entries for PinSelectionFragment in two steps. The first entry is stored in the
 * fragment and a delayed runnable is posted. Each later entry is compared to it, calling
 * completeSetup on a match or posting a different runnable otherwise.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.os.Handler;

import com.lanvozo.andrognito.R;

import app.core.ResourceUtils;
import app.core.PinListener;
import app.core.PinSelectionRunnable;
import app.core.PinResetRunnable;
import app.core.AnimationUtils2;

import org.apache.commons.lang3.StringUtils;

public class PinSelectionListener implements PinListener {

        final PinSelectionFragment fragment;

        PinSelectionListener(PinSelectionFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public void onPinError(int pinError, String message) {
        }

        @Override
        public void onPinEntered(String pin) {
            //Determine step
            if (fragment.firstStep) {
                //Reset pin view and request new pin attempt
                fragment.firstPin = pin;
                fragment.firstStep = false;
                // Posted through a Handler on the calling thread's Looper, so the runnable runs on
                // that same thread after 500 ms.
                new Handler().postDelayed(new PinResetRunnable(PinSelectionListener.this), 500);
            } else {
                //Verify pins match
                if (StringUtils.equals(fragment.firstPin, pin)) {
                    //Complete
                    //Pin selected
                    fragment.completeSetup();
                } else {
                    new Handler().postDelayed(new PinSelectionRunnable(PinSelectionListener.this), 500);
                }
            }
        }

        @Override
        public void onPinCleared() {
            //No handling
        }

        /**
         * Clears the entered digits and prompts for the confirmation entry.
         */
        private void onPinConfirmed() {
            fragment.mPinLockView.clearPin();
            fragment.mPinInfo.setText(ResourceUtils.getString(R.string.pin_step_2));
            fragment.mPinInfo.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
        }

        private void onPinMismatch() {
            fragment.mPinLockView.clearPin();
            fragment.mPinInfo.setText(ResourceUtils.getString(R.string.pin_step_3_mismatch));
            fragment.mPinInfo.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
        }

    /**
     * Static entry points that let code outside this class invoke the private onPinConfirmed and
     * onPinMismatch.
     */
    public static void runPinConfirmed(final PinSelectionListener listener) {
        listener.onPinConfirmed();
    }

    public static void runPinMismatch(final PinSelectionListener listener) {
        listener.onPinMismatch();
    }
}
