package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.PinSelectionListener;

/**
 * Runnable that calls PinSelectionListener.runPinMismatch with the captured listener when run.
 */
public class PinSelectionRunnable implements Runnable {
    private final PinSelectionListener fragment;

    public PinSelectionRunnable(PinSelectionListener click) {
        this.fragment = click;
    }

    public void run() {
        PinSelectionListener.runPinMismatch(this.fragment);
    }
}
