/*
 * Adapts an AlertDialogBuilder selection callback by sending each selection to the target's
 * onLongSelect and returning that method's boolean unchanged.
 */
package app.core;

import android.view.View;

class LongSelectForwarder implements AlertDialogBuilder.SelectionCallback {
    private final SelectionHandler target;

    public LongSelectForwarder(SelectionHandler target) {
        this.target = target;
    }

    @Override
    public boolean onSelection(AlertDialogBuilder dialog, View view, int which, CharSequence text) {
        return target.onLongSelect(dialog, view, which, text);
    }
}
