/*
 * Stateless dialog callback, shared through INSTANCE, that dismisses the dialog on click and
 * ignores the response.
 */
package app.core;

import com.lanvozo.andrognito.core.fragments.NavigationVaultFragment;

public class VaultStaticCallback implements AlertDialogBuilder.ActionCallback {
    public static final VaultStaticCallback INSTANCE = new VaultStaticCallback();

    @Override
    public void onClick(AlertDialogBuilder builder, Response2 response2) {
        builder.dismiss();
    }
}
