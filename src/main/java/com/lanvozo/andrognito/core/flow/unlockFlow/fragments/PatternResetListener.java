package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.os.Handler;

import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

import java.util.List;

import app.core.AnimationUtils2;
import app.core.BackgroundTask;
import app.core.PasswordHasher;
import app.core.PatternCodec;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.SecurityPrefs;
import app.core.TaskPriority;
import app.core.ThreadPools;

import org.apache.commons.lang3.StringUtils;

/**
 * The pattern listener of {@link PatternResetFragment}: the first drawing is length-checked and
 * kept, the second must be long enough and equal to it. The new pattern is then checked off the
 * main thread against the decoy and fake-crash codes, and saved when it matches neither.
 */
class PatternResetListener implements LockPatternView.OnPatternListener {

    private final PatternResetFragment fragment;

    PatternResetListener(PatternResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternCleared() {
    }

    /** Clears any Wrong state left by a rejected attempt as soon as a new drawing starts. */
    @Override
    public void onPatternStart() {
        fragment.mPatternLock.setDisplayMode(LockPatternView.DisplayMode.Correct);
        fragment.mPatternInfo.setText(ResourceUtils.getString(2131821299));
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // The minimum length is read from the hidden config object on each drawing.
        int minSize = minPatternSize();
        if (pattern.size() < minSize) {
            // Too short: the same step is retried; a kept first pattern stays.
            showWrong(ResourceUtils.getFormattedString(2131821297, minPatternSize()));
        } else if (fragment.firstEntry) {
            // Input stays off until the grid is reopened for the confirmation drawing.
            fragment.mPatternLock.disableInput();
            showInfo(fragment.getString(2131821298));
            fragment.savedPattern = PatternCodec.patternToString(pattern);
            fragment.firstEntry = false;
            new Handler().postDelayed(this::askForConfirmation, 500L);
        } else if (StringUtils.equals(PatternCodec.patternToString(pattern), fragment.savedPattern)) {
            // The stored hashes are read here; only the comparison runs on the pool.
            final String decoyHash = SecurityPrefs.getInstance().getPasswordFlag();
            final String fakeCrashHash = SecurityPrefs.getInstance().getStatusCode();
            final String newPattern = fragment.savedPattern;
            ThreadPools.getInstance().getPool().submit(new BackgroundTask(TaskPriority.DEFAULT) {
                @Override
                public void run() {
                    final boolean isDecoy = PasswordHasher.verifyPassword(newPattern, decoyHash);
                    final boolean isFakeCrash = PasswordHasher.verifyPassword(newPattern, fakeCrashHash);
                    fragment.handler.post(() -> onPatternChecked(isDecoy, isFakeCrash));
                }
            });
        } else {
            // A mismatch keeps the first pattern, so only the confirmation is drawn again.
            showWrong(fragment.getString(2131821296));
        }
    }

    /** Reopens a cleared grid for the second drawing. */
    private void askForConfirmation() {
        fragment.mPatternLock.clearPattern();
        fragment.mPatternLock.enableInput();
        showInfo(ResourceUtils.getString(2131821295));
    }

    /**
     * A new pattern equal to another stored code is refused and the user starts over; otherwise
     * it is saved.
     */
    private void onPatternChecked(boolean isDecoy, boolean isFakeCrash) {
        if (isDecoy || isFakeCrash) {
            showWrong(fragment.getString(2131821239));
            fragment.firstEntry = true;
        } else {
            fragment.mPatternLock.disableInput();
            fragment.resetPattern();
        }
    }

    private void showInfo(CharSequence text) {
        fragment.mPatternInfo.setText(text);
        fragment.mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0F, 500L, 0L));
    }

    private void showWrong(CharSequence text) {
        showInfo(text);
        fragment.mPatternLock.setDisplayMode(LockPatternView.DisplayMode.Wrong);
    }

    /** The configured minimum number of cells, read through the hidden config class. */
    private static int minPatternSize() {
        try {
            Class<?> configClass = (Class<?>) ReflectionLoader.loadClass(28, 4, '\u94c4');
            Object config = configClass.getMethod("\u02ce").invoke(null);
            return (Integer) configClass.getMethod("\u0971\u02ca").invoke(config);
        } catch (Throwable e) {
            // The invoked method's own exception is rethrown in place of the reflection wrapper.
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
