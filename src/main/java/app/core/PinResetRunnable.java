package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.PinSelectionListener;

/**
 * Runnable that calls PinSelectionListener.runPinConfirmed with the captured listener when run.
 */
public class PinResetRunnable implements Runnable{

    private final PinSelectionListener resetTask;

    public PinResetRunnable(PinSelectionListener resetTask) {
        this.resetTask = resetTask;
    }

    @Override
    public void run() {
        PinSelectionListener.runPinConfirmed(resetTask);
    }
}
