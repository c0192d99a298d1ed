/*
 * Runnable that defers a call to the static NavigationVaultFragment$8.navigate, supplying the
 * captured object, flag, dialog and intent exactly as they were given at construction.
 */
package app.core;

import android.content.Intent;

import com.lanvozo.andrognito.core.fragments.NavigationVaultFragment$8;

public class NavigationRunnable implements Runnable {
    private final NavigationVaultFragment$8 fragment;
    private final boolean flag;
    private final MaterialDialog dialog;
    private final Intent intent;

    public NavigationRunnable(NavigationVaultFragment$8 fragment, boolean flag,
                               MaterialDialog dialog, Intent intent) {
        this.fragment = fragment;
        this.flag = flag;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void run() {
        NavigationVaultFragment$8.navigate(fragment, flag, dialog, intent);
    }
}
