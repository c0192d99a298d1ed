package app.core;

import android.view.View;

/**
 * Adapts a SelectionHandler to ChoiceDialog.ListCallback, forwarding each selection and its
 * result.
 */
class ItemSelectionDelegate implements ChoiceDialog.ListCallback {
  private final SelectionHandler delegate;

  public ItemSelectionDelegate(SelectionHandler delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean onItemSelected(ChoiceDialog dialog, View view, int which, CharSequence
          text) {
    return this.delegate.onItemSelected(dialog, view, which, text);
  }
}
