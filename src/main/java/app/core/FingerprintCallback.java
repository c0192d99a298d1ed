/*
 * Handles the outcome of a fingerprint scan queued by the settings fragment's fingerprint dialog.
 * Success closes the dialog and opens the protected screen with a slide-in transition. An error
 * shows the message, sets the fragment's shared indicator to ERROR and schedules an ActionRunnable
 * built from this callback one second later.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;

class FingerprintCallback implements AuthResultCallback2 {
    final SettingsHeadersFragment fragment;
    final AlertDialogBuilder dialog;
    final Intent intent;

    FingerprintCallback(SettingsHeadersFragment fragment, AlertDialogBuilder dialog, Intent intent) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void onSuccess(int resultCode) {
        dialog.dismiss();
        fragment.startActivity(intent);
        ((ActivityTransitions) fragment.getActivity()).slideInTransition(fragment.getActivity());
    }

    @Override
    public void onErrorMessage(FileEntry reason, boolean retryLimitExceeded,
                              CharSequence errString, int numAttemptsLeft, int lockoutDuration) {
        fragment.fingerprintStatusText.setText(errString);
        fragment.fingerprintStatusText.startAnimation(AnimationUtils2.slideInSet(1f, 500, 0));
        fragment.fingerprintIndicator.setState(FingerprintIndicator.IndicatorState.ERROR);
        // new Handler() with no argument binds to the looper of the thread that runs this
        // callback.
        new Handler().postDelayed(new ActionRunnable(this), 1000);
    }

    final void resetFingerprintIndicatorState() {
        fragment.fingerprintIndicator.setState(FingerprintIndicator.IndicatorState.ON);
    }
}
