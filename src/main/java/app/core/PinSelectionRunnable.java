package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.PinSelectionFragment$3;

/**
 * Runnable so the fragment's delayed handling can be posted to run later.
 */
public class PinSelectionRunnable implements Runnable {
    private final PinSelectionFragment$3 fragment;

    public PinSelectionRunnable(PinSelectionFragment$3 click) {
        this.fragment = click;
    }

    public void run() {
        PinSelectionFragment$3.handleDelayed(this.fragment);
    }
}
