package app.core;

import android.view.View;

/**
 * Adapts a SelectionHandler to AlertDialogBuilder.SelectionCallback, forwarding each selection
 * and its result.
 */
class ItemSelectionDelegate implements AlertDialogBuilder.SelectionCallback {
  private final SelectionHandler delegate;

  public ItemSelectionDelegate(SelectionHandler delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean onSelection(AlertDialogBuilder dialog, View view, int which, CharSequence
          text) {
    return this.delegate.onItemSelected(dialog, view, which, text);
  }
}
