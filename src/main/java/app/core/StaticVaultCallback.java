/*
 * Stateless dialog callback, shared through INSTANCE, that passes the builder and response to
 * SettingsFragment's static handleDialogComplete.
 */
package app.core;

class StaticVaultCallback implements AlertDialogBuilder.ActionCallback {
    public static final StaticVaultCallback INSTANCE = new StaticVaultCallback();

    public StaticVaultCallback() {
    }

    @Override
    public void onClick(AlertDialogBuilder alertDialogBuilder, Response2 response) {
        SettingsFragment.handleDialogComplete(alertDialogBuilder,response);
    }
}
