package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.FlowCompleteFragment;

/**
 * Posted by the flow-complete screen: checks the signed-in user's record, which then schedules
 * the exit from the flow.
 */
public class DelayedNavigateTask implements Runnable {

    private final FlowCompleteFragment fragment;
    private final boolean isLogin;

    public DelayedNavigateTask(FlowCompleteFragment fragment, boolean isLogin) {
        this.fragment = fragment;
        this.isLogin = isLogin;
    }

    @Override
    public void run() {
        FlowCompleteFragment.callObserveAuthResult(fragment, isLogin);
    }
}
