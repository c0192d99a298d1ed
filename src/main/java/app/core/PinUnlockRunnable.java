/*
 * Runnable that fixes a task owner and five flags when it is built. When it runs, it hands them in
 * the same order to the static dispatchUnlockResult.
 */
package app.core;

import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PinUnlockCheckTask;

public class PinUnlockRunnable implements Runnable {
    private final PinUnlockCheckTask owner;
    private final boolean first;
    private final boolean second;
    private final boolean third;
    private final boolean fourth;
    private final boolean fifth;

    public PinUnlockRunnable(PinUnlockCheckTask owner, boolean first, boolean second, boolean third, boolean fourth, boolean fifth) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Uses the values captured at construction, not values read at run time, so it can be posted
     * and run later.
     */
    @Override
    public void run() {
        PinUnlockCheckTask.dispatchUnlockResult(owner, first, second, third, fourth, fifth);
    }
}
