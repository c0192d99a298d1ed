/*
 * Starts a PIN check on the shared pool for every change to the PIN field. Each PinCheckTask
 * receives the fragment, the stored PIN, the main-thread handler, the dialog and the target
 * intent.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

class PinTextWatcher implements TextWatcher {
    final SettingsHeadersFragment fragment;
    final String storedPin;
    final Handler handler;
    final AlertDialogBuilder dialog;
    final Intent intent;

    PinTextWatcher(SettingsHeadersFragment fragment, String storedPin, Handler handler, AlertDialogBuilder dialog, Intent intent) {
        this.fragment = fragment;
        this.storedPin = storedPin;
        this.handler = handler;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Partial input such as "12" is checked too and simply fails; the field's four-character
        // filter keeps entries from growing past a full PIN.
        String input = s.toString();
        ThreadPools.getInstance().getPool().submit(new PinCheckTask(this, TaskPriority.NORMAL, input));
    }

}
