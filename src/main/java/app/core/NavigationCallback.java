package app.core;

import com.lanvozo.andrognito.core.fragments.NavigationVaultFragment;

/**
 * Stateless, so the single shared INSTANCE is enough. It forwards both arguments to the fragment's
 * static handler.
 */
public class NavigationCallback implements AlertDialogBuilder.ActionCallback {
    public static final NavigationCallback INSTANCE = new NavigationCallback();

    @Override
    public void onAction(AlertDialogBuilder alertDialogBuilder, Response2 response2) {
        NavigationVaultFragment.dismissFingerprintStatic(alertDialogBuilder, response2);
    }
}
