/*
 * Ignores clicks until a reset posted to the view's queue has run. The enabled flag is static and
 * shared by every instance, so one accepted click blocks all debounced listeners until then.
 */
package app.core;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    static boolean enabled = true;
    private static final Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            DebouncedClickListener.enabled = true;
        }
    };

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(resetTask);
            onDebouncedClick(v);
        }
    }
}
