package app.core;

import com.lanvozo.andrognito.core.fragments.NavigationVaultFragment;

import app.core.AppMaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

/**
 * Dismisses the dialog of {@link NavigationVaultFragment} whose button was pressed
 */
public class NavigationVaultCallback2 implements AppMaterialDialog.ButtonListener {

    /**
     * Shared instance of {@link NavigationVaultCallback2}
     */
    public static final NavigationVaultCallback2 INSTANCE = new NavigationVaultCallback2();

    /**
     * Holds no state, so the single shared INSTANCE serves every dialog it is registered on.
     */
    @Override
    public void ˊ(AppMaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }
}
