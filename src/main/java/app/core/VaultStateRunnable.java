/*
 * Runnable that calls the static NavigationVaultFragment$7.updateVaultState on the callback object
 * saved at construction.
 */
package app.core;

import com.lanvozo.andrognito.core.fragments.NavigationVaultFragment$7;

public class VaultStateRunnable implements Runnable {
    private final NavigationVaultFragment$7 callback;

    public VaultStateRunnable(NavigationVaultFragment$7 navigationVaultFragment$7) {
        this.callback = navigationVaultFragment$7;
    }

    @Override
    public void run() {
        NavigationVaultFragment$7.updateVaultState(this.callback);
    }
}
