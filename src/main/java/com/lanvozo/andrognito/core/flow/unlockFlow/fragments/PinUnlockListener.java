/*
 * Bridges PIN pad events to the check: each entered PIN is submitted to the shared thread pool as
 * a background-priority PinUnlockCheckTask, while cleared and error events are ignored.
 */
package com.lanvozo.andrognito.core.flow.unlockFlow.fragments;

import app.core.PinListener;
import app.core.TaskPriority;
import app.core.ThreadPools;

class PinUnlockListener implements PinListener {
    final PinUnlockFragment fragment;

    PinUnlockListener(PinUnlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPinEntered(final String pin) {
        ThreadPools.getInstance().getPool().submit(new PinUnlockCheckTask(this, TaskPriority.BACKGROUND, pin));
    }

    @Override
    public void onPinCleared() {
    }

    @Override
    public void onPinError(int statuscode, String pin) {
    }
}
