/*
 * Receives the outcome of VaultManager.fetchVaults for one VaultDataListener. On success with the
 * activity's syncEnabled flag set, it passes a new UnlockCallback to a static method found by
 * reflection. Otherwise it posts a DelayedCheckRunnable to the main looper, 1500 ms later.
 * refreshAfterCheck closes a showing progress dialog and opens the vault picker. Failure aborts
 * the unlock.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

class VaultCheckHandler implements VaultManager.VaultCallback {
    final VaultDataListener dataListener;

    VaultCheckHandler(VaultDataListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public void onSuccess() {
        if (this.dataListener.activity.syncEnabled) {
            UnlockCallback callback = new UnlockCallback(this);
            // target class and method are resolved at runtime
            try {
                ((Class) ClassDecoder.decode(43, 4, '\u1e4e')).getMethod("\u02ce", DialogCallbacks.VaultListener.class)
                        .invoke(null, callback);
            } catch (Throwable e) {
                // Lookup errors carry no cause and are rethrown as they are; a callee's exception
                // arrives wrapped, and its cause is rethrown.
                Throwable cause = e.getCause();
                throw rethrow(cause != null ? cause : e);
            }
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedCheckRunnable(this), 1500L);
        }
    }

    final void refreshAfterCheck() {
        if (this.dataListener.activity.progressDialog != null && this.dataListener.activity.progressDialog.isShowing()) {
            this.dataListener.activity.progressDialog.dismiss();
        }
        this.dataListener.activity.showVaultPicker();
    }

    @Override
    public void onFailure() {
        this.dataListener.activity.abortUnlock();
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
