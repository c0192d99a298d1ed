/*
 * Passes Snackbar show and dismiss events on to an optional inner callback, after the base
 * Snackbar.Callback handling has run.
 */
package app.core;

import android.support.design.widget.Snackbar;

final class CallbackWrapper extends Snackbar.Callback {

    /**
     * May be null; each event then does only the base handling.
     */
    final Snackbar.Callback wrapped;

    CallbackWrapper(Snackbar.Callback wrappedCallback) {
        this.wrapped = wrappedCallback;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        super.onDismissed(snackbar, event);
        if (this.wrapped != null) this.wrapped.onDismissed(snackbar, event);
    }

    @Override
    public void onShown(Snackbar snackbar) {
        super.onShown(snackbar);
        if (this.wrapped != null) this.wrapped.onShown(snackbar);
    }

}
