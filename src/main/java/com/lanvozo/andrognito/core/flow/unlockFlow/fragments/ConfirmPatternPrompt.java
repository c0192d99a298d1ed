/*
 * Restores the pattern grid for the confirming draw: posted with a 500 ms delay once a first
 * pattern is accepted, it clears the grid, re-enables input and slides in the recorded prompt.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import app.core.AnimationUtils2;
import app.core.ResourceUtils;

import com.lanvozo.andrognito.R;

  class ConfirmPatternPrompt implements Runnable {
    final PatternResetListener this$1;

    ConfirmPatternPrompt(final PatternResetListener this$1) {
      super();
      this.this$1 = this$1;
    }



    @Override
    public void run() {
      this$1.fragment.mPatternLock.clearPattern();
      this$1.fragment.mPatternLock.enableInput();
      this$1.fragment.mPatternInfo.setText(ResourceUtils.getString(R.string.pattern_recorded));
      this$1.fragment.mPatternInfo.startAnimation(AnimationUtils2.slideInSet(1.0F,500L,0L));
    }
  }
