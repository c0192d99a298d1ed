package app.core;

import com.lanvozo.andrognito.core.fragments.NavigationVaultFragment;

/**
 * Stateless, so the single shared INSTANCE is enough. It dismisses the dialog, as the fragment's
 * own negative-button handler does.
 */
public class NavigationCallback implements AlertDialogBuilder.ActionCallback {
    public static final NavigationCallback INSTANCE = new NavigationCallback();

    @Override
    public void onClick(AlertDialogBuilder alertDialogBuilder, Response2 response2) {
        alertDialogBuilder.dismiss();
    }
}
