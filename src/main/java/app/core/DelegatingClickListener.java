/*
 * Sends a click to the owning CustomSnackbar's handleActionClick, passing the wrapped listener and
 * the clicked view instead of calling the listener directly.
 */
package app.core;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
    private final CustomSnackbar owner;
    private final View.OnClickListener delegate;

    public DelegatingClickListener(CustomSnackbar owner, View.OnClickListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    public void onClick(View v) {
        this.owner.handleActionClick(this.delegate, v);
    }
}
