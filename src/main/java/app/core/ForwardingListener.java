/*
 * Adapts a dialog list-selection callback to SelectionHandler. Each selection's dialog, item view,
 * position and text go to onChoiceSelected, and its boolean is returned unchanged.
 */
package app.core;

import android.view.View;

class ForwardingListener implements AlertDialogBuilder.SelectionCallback {

    private final SelectionHandler handler;

    public ForwardingListener(SelectionHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onSelection(AlertDialogBuilder dialog, View itemView, int position, CharSequence text) {
        return handler.onChoiceSelected(dialog, itemView, position, text);
    }
}
