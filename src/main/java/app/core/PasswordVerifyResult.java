/*
 * Main-thread half of password setup. Given the hash results from PasswordVerifyTask, it validates
 * the entry, saves it into the fragment's LockSettingsStore as a session code or fingerprint
 * fallback, updates the lock category and credential entry, and shows a snackbar. All state is
 * reached through task.outer.fragment.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.lanvozo.andrognito.R;

import org.apache.commons.lang3.StringUtils;

class PasswordVerifyResult implements Runnable {
    final PasswordVerifyTask task;
    final boolean matchesPrimary;
    final boolean matchesSecondary;

    PasswordVerifyResult(PasswordVerifyTask task, boolean matchesPrimary, boolean matchesSecondary) {
        this.task = task;
        this.matchesPrimary = matchesPrimary;
        this.matchesSecondary = matchesSecondary;
    }

    @Override
    public void run() {
        // Checks run in order: confirmation equals password, password not empty, no match with a
        // stored hash, then ValidatedField acceptance. For example, "" with "" gives the
        // fill-fields error, while "abc" with "abd" flags only the confirm field.
        if (StringUtils.equals(task.password, task.confirm)) {
            if (TextUtils.isEmpty(task.password)) {
                task.outer.fragment.pinInput.setError(ResourceUtils.getString(R.string.fill_all_fields));
            } else if (matchesPrimary || matchesSecondary) {
                task.outer.fragment.pinInput.setError(ResourceUtils.getString(R.string.pin_incorrect));
            } else {
                // isValid comes from the watcher built on pinInput in showPasswordSetupDialog; a
                // rejected password closes the dialog and shows a snackbar with a help action
                // instead of saving.
                if (task.outer.fragment.fingerprintHelper.isValid()) {
                    // A fingerprint lock stores the password as its fallback with token
                    // "password"; otherwise it becomes the session code with type "password".
                    if (task.outer.fingerprint) {
                        task.outer.fragment.lockSettings.setLockType("fingerprint");
                        task.outer.fragment.lockSettings.setFallbackCode(task.password);
                        task.outer.fragment.lockSettings.setFallbackToken("password");
                        task.outer.fragment.lockCategory.addPreference(task.outer.fragment.lockCredentialPref);
                    } else {
                        task.outer.fragment.lockSettings.setSessionCode(task.password);
                        task.outer.fragment.lockSettings.setLockType("password");
                        task.outer.fragment.lockCategory.addPreference(task.outer.fragment.lockCredentialPref);
                    }
                    // A password lock shows neither pattern options nor random PIN, and the random
                    // flag is reset to "false", matching the visibility rule in the fragment.
                    task.outer.fragment.lockCategory.removePreference(task.outer.fragment.patternSettingsPref);
                    task.outer.fragment.lockCategory.removePreference(task.outer.fragment.randomPinPref);
                    task.outer.fragment.lockSettings.setRefreshAuth("false");
                    // The type is read back from the store before it chooses between the fallback
                    // titles and the change-password titles.
                    task.outer.fragment.currentLockType = task.outer.fragment.lockSettings.getLastToken();
                    if (StringUtils.equals(task.outer.fragment.currentLockType, "fingerprint")) {
                        task.outer.fragment.lockCredentialPref.setTitle(ResourceUtils.getString(R.string.lock_password_title));
                        task.outer.fragment.lockCredentialPref.setSummary(ResourceUtils.getString(R.string.lock_password_summary));
                    } else {
                        task.outer.fragment.lockCredentialPref.setTitle(ResourceUtils.getString(R.string.change_password_title));
                        task.outer.fragment.lockCredentialPref.setSummary(ResourceUtils.getString(R.string.change_password_summary));
                    }
                    task.outer.fragment.lockCredentialPref.setOnPreferenceClickListener(task.outer.fragment.lockCredentialClickListener);
                    task.dialog.dismiss();
                    // PasswordSavedCallback decides, after the snackbar is dismissed, whether a
                    // warning dialog follows.
                    NoticeHelper.showSnackbar(task.outer.fragment.snackbarContainer, ResourceUtils.getString(R.string.setting_saved), task.outer.fragment.themeManager.getSnackbarColor(), -1, new PasswordSavedCallback(this));
                } else {
                    task.dialog.dismiss();
                    // The help action gets a DismissClickListener holding this result; the
                    // snackbar uses duration -2, while the other snackbars here pass -1 or 0.
                    NoticeHelper.showActionSnackbar(task.outer.fragment.snackbarContainer, ResourceUtils.getString(R.string.password_too_weak), ResourceUtils.getColor(R.color.error_snackbar), ResourceUtils.getString(R.string.action_help).toUpperCase(), new DismissClickListener(this), -2, null);
                }
            }
        } else {
            task.outer.fragment.confirmPinInput.setError(ResourceUtils.getString(R.string.pin_confirm_mismatch));
        }
    }

    final void showHelpDialog(View view) {
        // Shows the password rules in an error-styled dialog with a single confirm button; the
        // view argument is not read.
        new DialogHelper.DialogBuilder(task.outer.fragment.getActivity())
                .setHeaderColor(ResourceUtils.getColor(R.color.error_snackbar))
                .setIcon(ResourceUtils.getDrawable(R.drawable.ic_snackbar_alert))
                .setMessageRes(R.string.password_rules_message)
                .setPositiveText(ResourceUtils.getString(R.string.action_got_it_label))
                .show();
    }
}
