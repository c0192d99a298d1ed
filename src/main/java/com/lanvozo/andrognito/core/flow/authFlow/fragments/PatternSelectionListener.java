/*
 * Runs the draw-then-confirm logic for pattern registration on behalf of PatternSelectionFragment,
 * reading and changing the fragment's views, firstStep flag and firstPattern string. A first draw
 * at or above the minimum length is encoded and kept, input is disabled, and a delayed runnable is
 * posted. A second draw is encoded and compared to the first, and a match calls the fragment's
 * completeSetup. Draws below the minimum in either step only show an error and leave the step
 * unchanged. The minimum length is fetched through reflection on each check.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.os.Handler;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

import java.util.List;

import app.core.PatternCodec;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.AnimationUtils2;
import app.core.PatternSelectionRunnable;

import org.apache.commons.lang3.StringUtils;

public class PatternSelectionListener implements LockPatternView.PatternListener{

        final PatternSelectionFragment fragment;

        PatternSelectionListener(PatternSelectionFragment fragment){
            this.fragment = fragment;
        }

        /**
         * Restores the view for the confirmation draw: clears the drawn cells, re-enables the
         * input that was disabled after the first draw, and shows the step 1 prompt again.
         */
        private void resetPattern() {
            fragment.mPatternLock.clearPattern();
            fragment.mPatternLock.enableInput();
            fragment.mPatternLock.onPatternStart();
            fragment.mPatternInfo.setText(ResourceUtils.getString(R.string.pattern_step_1));
            fragment.mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
        }

        @Override
        public void onPatternStart() {
            fragment.mPatternLock.setDisplayMode(LockPatternView.DisplayMode.Correct);
            fragment.mPatternInfo.setText(ResourceUtils.getString(R.string.pattern_step_2));
        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternProgress(List<LockPatternView.Cell> pattern) {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            try {
                if (fragment.firstStep) {
                    // For example, if the minimum were 4, a 3-cell draw lands here and firstStep
                    // stays true, so the next draw is again treated as a first attempt.
                    if (pattern.size() < getMinPatternLength()) {
                        fragment.mPatternInfo.setText(ResourceUtils.getFormattedString(R.string.pattern_length_error, getMinPatternLength()));
                        fragment.mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
                        fragment.mPatternLock.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    } else {
                        // Input stays off until something re-enables it, so no draw can be made
                        // during the 500 ms delay.
                        fragment.mPatternLock.disableInput();
                        fragment.mPatternInfo.setText(fragment.getString(R.string.pattern_step_3));
                        fragment.mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
                        fragment.firstPattern = PatternCodec.encodePattern(pattern);
                        fragment.firstStep = false;
                        // The Handler is bound to the calling thread's Looper, so the runnable
                        // runs on that same thread 500 ms later.
                        new Handler().postDelayed(new PatternSelectionRunnable(PatternSelectionListener.this), 500);
                    }
                } else {
                    if (pattern.size() < getMinPatternLength()) {
                        fragment.mPatternInfo.setText(ResourceUtils.getFormattedString(R.string.pattern_length_error, getMinPatternLength()));
                        fragment.mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
                        fragment.mPatternLock.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    } else {
                        // Patterns are compared in encoded form; StringUtils.equals treats two
                        // nulls as equal and a null against a value as unequal. On a mismatch
                        // firstStep stays false, so each retry is compared to the same first
                        // pattern.
                        if (StringUtils.equals(PatternCodec.encodePattern(pattern), fragment.firstPattern)) {
                            fragment.mPatternLock.disableInput();
                            fragment.completeSetup();
                        } else {
                            fragment.mPatternInfo.setText(fragment.getString(R.string.pattern_step_3_mismatch));
                            fragment.mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0f, 500, 0));
                            fragment.mPatternLock.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        }
                    }
                }
            } catch (Throwable thrown) {
                throw sneakyRethrow(thrown);
            }
        }

        //Minimum pattern length, read through reflection
        private static Integer getMinPatternLength() throws Throwable {
            Object settings;
            try {
                settings = ((Class<?>) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce").invoke(null);
            } catch (Throwable e) {
                // Reflective calls wrap exceptions thrown by the target method, so the cause is
                // rethrown when present to surface the underlying error.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                return (Integer) ((Class<?>) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u0971\u02ca").invoke(settings);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        }

        //Rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    /**
     * Public static entry point that lets code outside this class trigger the private resetPattern
     * on a given listener.
     */
    public static void runResetPattern(final PatternSelectionListener listener) {
        listener.resetPattern();

    }
}
