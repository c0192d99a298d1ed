package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.FlowCompleteFragment;

/**
 * Posted once the user's record was read: leaves the flow-complete screen for the next one.
 */
public class DelayedExitTask implements Runnable {

    private final FlowCompleteFragment fragment;
    private final boolean isLogin;

    public DelayedExitTask(FlowCompleteFragment fragment, boolean isLogin) {
        this.fragment = fragment;
        this.isLogin = isLogin;
    }

    @Override
    public void run() {
        FlowCompleteFragment.callNavigateToNextScreen(fragment, isLogin);
    }
}
