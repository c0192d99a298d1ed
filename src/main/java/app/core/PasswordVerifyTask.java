/*
 * Pool-thread task of password setup. It checks the entered password against both stored hashes,
 * then posts a PasswordVerifyResult to the main-looper handler captured by PasswordSetupCallback.
 */
package app.core;

import app.core.AppMaterialDialog;

class PasswordVerifyTask extends BaseTask {

    final PasswordSetupCallback outer;
    final String password;
    final String confirm;
    final AppMaterialDialog dialog;

    PasswordVerifyTask(PasswordSetupCallback outer, TaskPriority priority, String password, String confirm, AppMaterialDialog dialog) {
        super(priority);
        this.outer = outer;
        this.password = password;
        this.confirm = confirm;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Only the entered password is hashed; the confirmation is compared as plain text later,
        // on the main thread.
        final boolean matchesPrimary = PasswordHasher.verifyPassword(password, outer.primaryHash);
        final boolean matchesSecondary = PasswordHasher.verifyPassword(password, outer.secondaryHash);
        outer.handler.post(new PasswordVerifyResult(this, matchesPrimary, matchesSecondary));
    }
}
