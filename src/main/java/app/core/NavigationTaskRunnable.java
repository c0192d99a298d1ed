/*
 * Runnable that, when run, passes its captured NavigationVaultFragment$2 object, flag, dialog and
 * vault model to the static NavigationVaultFragment$2.navigate; the values are fixed at
 * construction.
 */
package app.core;

import com.lanvozo.andrognito.core.fragments.NavigationVaultFragment$2;

public class NavigationTaskRunnable implements Runnable {
    private final NavigationVaultFragment$2 fragment;
    private final boolean flag;
    private final MaterialDialog dialog;
    private final VaultModel vault;

    public NavigationTaskRunnable(NavigationVaultFragment$2 fragment, boolean flag,
                                  MaterialDialog dialog, VaultModel vault) {
        this.fragment = fragment;
        this.flag = flag;
        this.dialog = dialog;
        this.vault = vault;
    }

    @Override
    public void run() {
        NavigationVaultFragment$2.navigate(fragment, flag, dialog, vault);
    }
}
