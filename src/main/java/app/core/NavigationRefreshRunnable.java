package app.core;

import com.lanvozo.andrognito.core.fragments.NavigationVaultFragment;

/**
 * Runs a deferred action on the provided {@link NavigationVaultFragment} instance
 */
public class NavigationRefreshRunnable implements Runnable {

    /**
     * The {@link NavigationVaultFragment} to handle events for
     */
    private final NavigationVaultFragment fragment;

    /**
     * Constructor
     * Creates a new {@link NavigationRefreshRunnable} to handle events for the provided {@link NavigationVaultFragment} instance
     *
     * @param fragment {@link NavigationVaultFragment} to handle events for
     */
    public NavigationRefreshRunnable(NavigationVaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Resets the indicator on the fragment held since construction, whenever this runnable
        // eventually runs.
        NavigationVaultFragment.resetIndicator(fragment);
    }
}
