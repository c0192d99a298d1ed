/*
 * Runnable that keeps a callback object, a success flag, a dialog and an intent, and passes them
 * to the static NavigationVaultFragment$3.launchVault when run.
 */
package app.core;

import android.content.Intent;

import com.lanvozo.andrognito.core.fragments.NavigationVaultFragment$3;

public class VaultLaunchRunnable implements Runnable {
    private final NavigationVaultFragment$3 callback;
    private final boolean success;
    private final AppDialog dialog;
    private final Intent intent;

    public VaultLaunchRunnable(NavigationVaultFragment$3 navigationVaultFragment$3, boolean success, AppDialog dialog, Intent intent) {
        this.callback = navigationVaultFragment$3;
        this.success = success;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The success flag was recorded at construction, so launchVault sees the outcome as it was
        // when the runnable was created.
        NavigationVaultFragment$3.launchVault(this.callback, this.success, this.dialog, this.intent);
    }
}
