package app.core;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.FlowCompleteFragment;

/**
 * Told when the default "Personal" vault of a new account has been created; either way the setup
 * screen moves on after its delay (a vault error does not block navigation).
 */
public class PersonalCallback implements DialogCallbacks.VaultListener {
    private final FlowCompleteFragment fragment;

    public PersonalCallback(FlowCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        FlowCompleteFragment.callProceedAfterDelay(fragment);
    }

    @Override
    public void onFailure() {
        FlowCompleteFragment.callProceedAfterDelay(fragment);
    }
}
