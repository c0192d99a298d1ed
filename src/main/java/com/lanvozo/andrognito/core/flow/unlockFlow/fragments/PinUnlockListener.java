package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import app.core.BaseTask;
import app.core.MathUtils;
import app.core.PasswordHasher;
import app.core.PinListener;
import app.core.TaskPriority;
import app.core.ThreadPools;

import org.apache.commons.lang3.StringUtils;

/**
 * The PIN pad listener of {@link PinUnlockFragment}: each entered PIN is compared off the main
 * thread with the stored code, the time-based codes, the decoy code and the fake-crash code; the
 * result is applied on the main looper 500 ms later.
 */
class PinUnlockListener implements PinListener {

    private final PinUnlockFragment fragment;

    PinUnlockListener(PinUnlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPinEntered(final String pin) {
        ThreadPools.getInstance().getPool().submit(new BaseTask(TaskPriority.BACKGROUND) {
            @Override
            public void run() {
                // The time codes are recomputed for the minute the PIN was entered.
                fragment.refreshTimeCodes();
                final boolean isLocalPin = PasswordHasher.verifyPassword(pin, fragment.lockKey);
                final boolean isTimeCode = StringUtils.equals(pin, fragment.timeCodeFirst);
                final boolean isTimeCodeSecond = StringUtils.equals(pin, fragment.timeCodeSecond);
                final boolean isLockMessagePin = PasswordHasher.verifyPassword(pin, fragment.lockMessage);
                final boolean isUnlockHintPin = PasswordHasher.verifyPassword(pin, fragment.unlockHint);
                fragment.mainHandler.postDelayed(() -> applyUnlockResult(isUnlockHintPin, isLockMessagePin,
                        isLocalPin, isTimeCode, isTimeCodeSecond), 500L);
            }
        });
    }

    /** Clearing or a pad error has no effect on this screen. */
    @Override
    public void onPinCleared() {
    }

    @Override
    public void onPinError(int errorCode, String message) {
    }

    private void applyUnlockResult(boolean isUnlockHintPin, boolean isLockMessagePin, boolean isLocalPin,
                                   boolean isTimeCode, boolean isTimeCodeSecond) {
        if (fragment.fingerprintEnabled) {
            // Still locked out: every entry, even a correct one, restarts the lock-out.
            fragment.storage.setInstallId("true");
            fragment.storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
            fragment.storage.setClientUserAgent("0");
            long startTimer;
            try {
                startTimer = Long.parseLong(fragment.storage.getBootTimestamp());
            } catch (NumberFormatException e) {
                startTimer = System.currentTimeMillis();
                fragment.storage.setBootTimestamp(String.valueOf(startTimer));
            }
            fragment.startLockTimer(startTimer);
        } else if (fragment.patternMode && fragment.hapticEnabled && isUnlockHintPin) {
            fragment.finishUnlock();
        } else if (fragment.patternMode && fragment.showHints && isLockMessagePin) {
            // The counter is reset before the app is locked.
            fragment.storage.setClientUserAgent("0");
            MathUtils.lockApp(fragment.getActivity());
        } else {
            // With time codes on, strict matching also takes the stored PIN; otherwise only a
            // time code. With time codes off, only the stored PIN.
            boolean accepted;
            if (fragment.timeCodeEnabled) {
                accepted = isTimeCode || isTimeCodeSecond || (fragment.strictMatching && isLocalPin);
            } else {
                accepted = isLocalPin;
            }
            if (accepted) {
                fragment.finishLockedOut();
            } else {
                fragment.onWrongPin();
            }
        }
        // Runs on every path, including failures and lock-out restarts.
        fragment.playUnlockSound();
    }
}
