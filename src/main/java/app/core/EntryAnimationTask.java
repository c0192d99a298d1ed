package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.FlowCompleteFragment;

/**
 * Posted when the flow-complete screen appears: ticks its animated check box.
 */
public class EntryAnimationTask implements Runnable {

    private final FlowCompleteFragment fragment;

    public EntryAnimationTask(FlowCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FlowCompleteFragment.callCheckAnimatedCheckbox(fragment);
    }
}
