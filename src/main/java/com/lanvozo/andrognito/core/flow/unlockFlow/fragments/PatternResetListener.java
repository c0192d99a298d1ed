/*
 * Drives the draw-twice flow for a new pattern: each completed draw is first checked against a
 * minimum length read reflectively, then handled by phase. In the first phase, an accepted draw is
 * encoded into the fragment's savedPattern and, after a 500 ms pause, ConfirmPatternPrompt readies
 * the grid. In the second phase, a matching draw starts ConfirmedPatternCheckTask on a thread
 * pool, and a different draw asks the user to try again. All state lives in the fragment and is
 * shared with the prompt and the check task.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import android.os.Handler;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

import java.util.List;

import app.core.AnimationUtils2;
import app.core.PatternCodec;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.SecurityPrefs;
import app.core.TaskPriority;
import app.core.ThreadPools;

import org.apache.commons.lang3.StringUtils;

class PatternResetListener implements LockPatternView.OnPatternListener {
  final PatternResetFragment fragment;

  PatternResetListener(final PatternResetFragment fragment) {
    super();
    this.fragment = fragment;
  }



  @Override public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

  }

  @Override public void onPatternCleared() {

  }

  @Override public void onPatternStart() {
    // Each new draw resets the grid from any earlier Wrong display before cells are added.
    fragment.mPatternLock.setDisplayMode(LockPatternView.DisplayMode.Correct);
    fragment.mPatternInfo.setText(ResourceUtils.getString(R.string.pattern_confirmed));
  }

  @Override public void onPatternDetected(List<LockPatternView.Cell> pattern) {
    try {
      if (this.fragment.firstEntry) {
        int size = pattern.size();
        // The minimum pattern length is read reflectively from a config object
        Object config;
        try {
          config = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
        } catch (Throwable e) {
          // Reflective invocation wraps failures, so the cause is rethrown when present and the
          // real error surfaces. The outer catch then passes it on unchecked.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        Integer minSize;
        try {
          minSize = (Integer) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u0971\u02ca", null)
              .invoke(config, null);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        // For example, if the minimum is 4, a 3-cell draw fails here. The message is formatted
        // with the minimum, the grid shows Wrong, and firstEntry stays true, so the next draw is
        // treated as a first entry again.
        if (size < minSize.intValue()) {
          Object[] formatArgs = new Object[1];
          Object messageConfig;
          try {
            messageConfig = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          Object messageMinSize;
          try {
            messageMinSize = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u0971\u02ca", null).invoke(messageConfig, null);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          formatArgs[0] = messageMinSize;
          this.fragment.mPatternInfo.setText(ResourceUtils.getFormattedString(R.string.pattern_too_short, formatArgs));
          this.fragment.mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0F, 500L, 0L));
          this.fragment.mPatternLock.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        }
        else {
          // Input is disabled until ConfirmPatternPrompt re-enables it, so no draw can land during
          // the 500 ms pause.
          this.fragment.mPatternLock.disableInput();
          this.fragment.mPatternInfo.setText(this.fragment.getString(R.string.pattern_draw_again));
          this.fragment.mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0F, 500L, 0L));
          // savedPattern is set before firstEntry turns false, so the confirming branch has a
          // value to compare against.
          this.fragment.savedPattern = PatternCodec.patternToString(pattern);
          this.fragment.firstEntry = false;
          // new Handler() binds to the looper of the calling thread, which is the one delivering
          // pattern callbacks.
          new Handler().postDelayed(new ConfirmPatternPrompt(this), 500L);
        }
      }
      else {
        int size = pattern.size();
        Object config;
        try {
          config = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        Integer minSize;
        try {
          minSize = (Integer) ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u0971\u02ca", null)
              .invoke(config, null);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        // A too-short confirming draw leaves firstEntry false, so the user retries the
        // confirmation, not the first draw.
        if (size < minSize.intValue()) {
          Object[] formatArgs = new Object[1];
          Object messageConfig;
          try {
            messageConfig = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u02ce", null).invoke(null, null);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          Object messageMinSize;
          try {
            messageMinSize = ((Class) ReflectionLoader.loadClass(28, 4, '\u94c4')).getMethod("\u0971\u02ca", null).invoke(messageConfig, null);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          formatArgs[0] = messageMinSize;
          this.fragment.mPatternInfo.setText(ResourceUtils.getFormattedString(R.string.pattern_too_short, formatArgs));
          this.fragment.mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0F, 500L, 0L));
          this.fragment.mPatternLock.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        }
        else if (StringUtils.equals(PatternCodec.patternToString(pattern), this.fragment.savedPattern)) {
          // Reached only when the encoded draw equals savedPattern. StringUtils.equals returns
          // false rather than throwing when one side is null.
          final String passwordFlag = SecurityPrefs.getInstance().getPasswordFlag();
          final String statusCode = SecurityPrefs.getInstance().getStatusCode();
          final ConfirmedPatternCheckTask backgroundTask = new ConfirmedPatternCheckTask(this, TaskPriority.DEFAULT, passwordFlag, statusCode);
          // The task reads the fragment's saved pattern off the UI thread, and its result comes
          // back through the fragment's handler.
          ThreadPools.getInstance().getPool().submit(backgroundTask);
        }
        else {
          // A mismatched confirmation keeps the first pattern and stays in the confirming phase.
          this.fragment.mPatternInfo.setText(this.fragment.getString(R.string.pattern_release));
          this.fragment.mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0F, 500L, 0L));
          this.fragment.mPatternLock.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        }
      }
    } catch (Throwable thrown) {
      // onPatternDetected cannot declare checked throwables, so any throwable from the reflective
      // calls is rethrown unchanged through sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as an unchecked type at the call site and the cast is erased, so the original
    // throwable propagates as it is. The return type only lets callers write throw.
    throw (T) thrown;
  }
}
