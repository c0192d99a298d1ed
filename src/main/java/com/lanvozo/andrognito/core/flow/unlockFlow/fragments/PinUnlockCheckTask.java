/*
 * Checks an entered PIN off the main thread, then applies the outcome on it. run first refreshes
 * the fragment's time codes. It then tests the PIN against the stored lock key, both time codes,
 * and the lockMessage and unlockHint hashes, and posts a PinUnlockRunnable carrying the five
 * results through mainHandler with a 500 ms delay. dispatchUnlockResult is the public static way
 * in to the private applyUnlockResult. That method reads the fragment's flags to choose
 * finishUnlock, finishLockedOut, onWrongPin, lockApp or a timer restart, then plays the unlock
 * sound.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import app.core.BaseTask;
import app.core.MathUtils;
import app.core.PasswordHasher;
import app.core.PinUnlockRunnable;
import app.core.TaskPriority;

import org.apache.commons.lang3.StringUtils;

public class PinUnlockCheckTask extends BaseTask {
    /**
     * The listener that submitted this task; every piece of fragment state used here is reached
     * through its fragment field.
     */
    final PinUnlockListener outer;
    final String pin;

    PinUnlockCheckTask(PinUnlockListener outer, TaskPriority priority, String pin) {
        super(priority);
        this.outer = outer;
        this.pin = pin;
    }

    @Override
    public void run() {

        // Recompute time codes for the current time
        outer.fragment.refreshTimeCodes();

        // All five checks run regardless of earlier matches, and applyUnlockResult alone decides
        // which result takes precedence. The time codes are compared as plain strings with the
        // null-safe StringUtils.equals, so a code still null matches no non-null PIN. The three
        // stored values are checked as hashes through PasswordHasher.
        boolean isLocalPin = PasswordHasher.verifyPassword(pin, outer.fragment.lockKey);
        boolean isTimeCode = StringUtils.equals(pin, outer.fragment.timeCodeFirst);
        boolean isTimeCodeSecond = StringUtils.equals(pin, outer.fragment.timeCodeSecond);
        boolean isLockMessagePin = PasswordHasher.verifyPassword(pin, outer.fragment.lockMessage);
        boolean isUnlockHintPin = PasswordHasher.verifyPassword(pin, outer.fragment.unlockHint);

        // mainHandler is built on the main looper in onViewCreated. Posting to it moves the
        // outcome back to the UI thread after 500 ms, so the view and storage calls in
        // applyUnlockResult run there.
        outer.fragment.mainHandler.postDelayed(new PinUnlockRunnable(this, isUnlockHintPin, isLockMessagePin, isLocalPin, isTimeCode, isTimeCodeSecond), 500L);
    }

    /**
     * Order of checks when fingerprintEnabled is off: with patternMode on, an unlockHint match
     * (only if hapticEnabled) wins first, then a lockMessage match (only if showHints). Otherwise
     * both branches share one rule. With timeCodeEnabled and strictMatching, the stored PIN or
     * either time code succeeds; without strictMatching only a time code does; with time codes off
     * only the stored PIN does. Example: time codes on, strict off, stored PIN entered →
     * onWrongPin.
     */
    private void applyUnlockResult(boolean isUnlockHintPin, boolean isLockMessagePin, boolean isLocalPin, boolean isTimeCode, boolean isTimeCodeSecond) {
        if (!outer.fragment.fingerprintEnabled) {
            if (outer.fragment.patternMode) {
                if (outer.fragment.hapticEnabled && isUnlockHintPin) {
                    outer.fragment.finishUnlock();
                } else if (outer.fragment.showHints && isLockMessagePin) {
                    // Resets the stored failed-attempt count to 0 (the value onWrongPin writes
                    // through setClientUserAgent) before lockApp runs.
                    outer.fragment.storage.setClientUserAgent("0");
                    MathUtils.lockApp(outer.fragment.getActivity());
                } else if (outer.fragment.timeCodeEnabled) {
                    if (outer.fragment.strictMatching) {
                        if (isLocalPin || isTimeCode || isTimeCodeSecond) {
                            outer.fragment.finishLockedOut();
                        } else {
                            outer.fragment.onWrongPin();
                        }
                    } else {
                        if (isTimeCode || isTimeCodeSecond) {
                            outer.fragment.finishLockedOut();
                        } else {
                            outer.fragment.onWrongPin();
                        }
                    }
                } else {
                    if (isLocalPin) {
                        outer.fragment.finishLockedOut();
                    } else {
                        outer.fragment.onWrongPin();
                    }
                }
            } else {
                if (outer.fragment.timeCodeEnabled) {
                    if (outer.fragment.strictMatching) {
                        if (isLocalPin || isTimeCode || isTimeCodeSecond) {
                            outer.fragment.finishLockedOut();
                        } else {
                            outer.fragment.onWrongPin();
                        }
                    } else {
                        if (isTimeCode || isTimeCodeSecond) {
                            outer.fragment.finishLockedOut();
                        } else {
                            outer.fragment.onWrongPin();
                        }
                    }
                } else {
                    if (isLocalPin) {
                        outer.fragment.finishLockedOut();
                    } else {
                        outer.fragment.onWrongPin();
                    }
                }
            }
        } else {
            // Still locked out: restart the lockout timer
            outer.fragment.storage.setInstallId("true");
            outer.fragment.storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
            outer.fragment.storage.setClientUserAgent("0");
            // The start time is read back from storage after being written, so the timer starts
            // from the persisted value; an unparsable value falls back to now and is rewritten.
            long startTimer = 0;
            try {
                startTimer = Long.parseLong(outer.fragment.storage.getBootTimestamp());
            } catch (NumberFormatException e) {
                startTimer = System.currentTimeMillis();
                outer.fragment.storage.setBootTimestamp(String.valueOf(System.currentTimeMillis()));
            }
            outer.fragment.startLockTimer(startTimer);
        }
        // Runs after every branch, including a wrong PIN and the timer restart.
        outer.fragment.playUnlockSound();
    }
    /**
     * Takes the task explicitly and passes the five flags through unchanged, in the same order, to
     * the private applyUnlockResult.
     */
    public static void dispatchUnlockResult(PinUnlockCheckTask o, boolean isUnlockHintPin, boolean isLockMessagePin, boolean isLocalPin, boolean isTimeCode, boolean isTimeCodeSecond) {
        o.applyUnlockResult(isUnlockHintPin, isLockMessagePin, isLocalPin, isTimeCode, isTimeCodeSecond);
    }
}
