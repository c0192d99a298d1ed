/*
 * Runnable that sets the captured drawable as the background of the owner's host dialog window;
 * the dialog is looked up when run, not at construction.
 */
package app.core;

import android.graphics.drawable.Drawable;

final class WindowBackgroundRunnable implements Runnable {
    private final ExportState owner;
    private final Drawable background;

    WindowBackgroundRunnable(ExportState owner, Drawable background) {
        super();
        this.owner = owner;
        this.background = background;
    }

    @Override
    public final void run() {
        this.owner.host.dialog.getWindow().setBackgroundDrawable(this.background);
    }
}
