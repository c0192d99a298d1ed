/*
 * Runnable that keeps the arguments of a pattern-lock result so the static
 * NavigationVaultFragment$10$4.handlePatternResult can run with them later, for example when
 * posted to a handler.
 */
package app.core;

import android.content.Intent;
import android.widget.TextView;

import com.lanvozo.andrognito.core.fragments.NavigationVaultFragment$10$4;
import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

public class PatternLockRunnable implements Runnable {
    private final NavigationVaultFragment$10$4 callback;
    private final boolean success;
    private final AppDialog dialog;
    private final Intent intent;
    private final TextView textView;
    private final LockPatternView lockPatternView;

    /**
     * Every argument is stored as given, so the dialog and views must still be usable when run is
     * called.
     */
    public PatternLockRunnable(NavigationVaultFragment$10$4 navigationVaultFragment$10$4, boolean success, AppDialog dialog, Intent intent, TextView textView, LockPatternView lockPatternView) {
        this.callback = navigationVaultFragment$10$4;
        this.success = success;
        this.dialog = dialog;
        this.intent = intent;
        this.textView = textView;
        this.lockPatternView = lockPatternView;
    }

    @Override
    public void run() {
        // The saved callback object goes in as the first argument, because the static method needs
        // it to act on that object.
        NavigationVaultFragment$10$4.handlePatternResult(this.callback, this.success, this.dialog, this.intent, this.textView, this.lockPatternView);
    }
}
