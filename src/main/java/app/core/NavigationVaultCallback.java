/*
 * Dialog action callback that holds a vault fragment, key, handler and intent from creation. On
 * click it passes them, with the dialog builder and response, to NavigationVaultFragment's static
 * verifyPatternIntentStatic.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;

import com.lanvozo.andrognito.core.fragments.NavigationVaultFragment;

public class NavigationVaultCallback implements AlertDialogBuilder.ActionCallback {
    private final NavigationVaultFragment vaultFragment;
    private final String key;
    private final Handler handler;
    private final Intent intent;

    public NavigationVaultCallback(NavigationVaultFragment vaultFragment, String key, Handler handler, Intent intent) {
        this.vaultFragment = vaultFragment;
        this.key = key;
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void onClick(AlertDialogBuilder builder, Response2 response2) {
        NavigationVaultFragment.verifyPatternIntentStatic(vaultFragment, key, handler, intent, builder, response2);
    }
}
