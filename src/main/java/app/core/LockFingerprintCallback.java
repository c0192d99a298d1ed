/*
 * Updates the fingerprint dialog's views from authentication results. Each handler changes the
 * fragment's statusText, replays the same slide-in animation and, one second later, posts a
 * runnable that holds this callback. The views and fingerprintDialog belong to the
 * LockSettingsFragment passed in, so showFingerprintDialog must assign them before any result
 * arrives.
 */
package app.core;

import android.os.Handler;

import com.lanvozo.andrognito.R;

class LockFingerprintCallback implements AuthResultCallback2 {

    final LockSettingsFragment fragment;

    LockFingerprintCallback(LockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int waitTime) {
        fragment.statusText.setText(ResourceUtils.getString(R.string.fingerprint_recognised));
        fragment.statusText.startAnimation(AnimationUtils2.slideInSet(1, 500, 0));
        // The no-argument Handler binds to the Looper of the calling thread, so this handler must
        // run on a thread that has one, normally the main thread; otherwise the constructor
        // throws.
        new Handler().postDelayed(new FolderRunnable(this), 1000);
    }

    final void onLockoutEnded() {
        // Puts the dialog hint text back and animates it, then posts a ListenerRunnable after one
        // second.
        fragment.statusText.setText(ResourceUtils.getString(R.string.fingerprint_dialog_hint));
        fragment.statusText.startAnimation(AnimationUtils2.slideInSet(1, 500, 0));
        new Handler().postDelayed(new ListenerRunnable(this), 1000);
    }

    @Override
    public void onErrorMessage(FileEntry file, boolean cancelled, CharSequence message, int source, int syncState) {
        // Shows the supplied message as it is and sets the indicator to ERROR. The runnable posted
        // one second later holds this callback, whose resetFingerprintIndicator turns the
        // indicator back ON.
        fragment.statusText.setText(message);
        fragment.statusText.startAnimation(AnimationUtils2.slideInSet(1, 500, 0));
        fragment.fingerprintIndicator.setState(FingerprintIndicator.IndicatorState.ERROR);
        new Handler().postDelayed(new FingerprintIndicatorResetRunnable(this), 1000);
    }

    final void onUnlockSucceeded() {
        // Dismisses only a dialog that is still showing, but clears the field either way. Passing
        // true opens the chooser that lists the credential types without the fingerprint entry, so
        // the user picks the fallback credential next.
        if (fragment.fingerprintDialog != null && fragment.fingerprintDialog.isShowing()) {
            fragment.fingerprintDialog.dismiss();
        }
        fragment.fingerprintDialog = null;
        fragment.showLockTypeChooser(true);
    }

    final void resetFingerprintIndicator() {
        fragment.fingerprintIndicator.setState(FingerprintIndicator.IndicatorState.ON);
    }
}
