package app.core;

import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PinResetFragment$5$4;

/**
 * Runnable that calls showPinRejected with the captured task when run.
 */
public class PinResetRunnable implements Runnable{

    private final PinResetFragment$5$4 resetTask;

    public PinResetRunnable(PinResetFragment$5$4 resetTask) {
        this.resetTask = resetTask;
    }

    @Override
    public void run() {
        PinResetFragment$5$4.showPinRejected(resetTask);
    }
}
