/*
 * Captures a password-check flag, a dialog and a vault model, and delivers them to a menu
 * fragment's result handler when run.
 */
package app.core;

import com.lanvozo.andrognito.core.fragments.NavigationMainMenuFragment$8;

public class NavigationMenuRunnable implements Runnable {
    private final boolean flag;
    private final MaterialDialog entry;
    private final VaultModel target;
    private final NavigationMainMenuFragment$8 fragment;

    public NavigationMenuRunnable(NavigationMainMenuFragment$8 fragment, boolean flag, MaterialDialog entry, VaultModel target) {
        this.fragment = fragment;
        this.flag = flag;
        this.entry = entry;
        this.target = target;
    }

    @Override
    public void run() {
        // The fragment goes to the static onPasswordCheckedResult as its first argument, followed
        // by flag, dialog and vault in the same order the constructor takes them.
        NavigationMainMenuFragment$8.onPasswordCheckedResult(this.fragment, flag, entry, target);
    }
}
