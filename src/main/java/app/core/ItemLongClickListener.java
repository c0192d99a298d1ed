package app.core;

import android.view.View;

import java.util.List;

/**
 * Single-choice dialog callback. It passes the captured items and the selection to onActiveVaultSelected,
 * and that result decides whether the selection is accepted.
 */
class ItemLongClickListener implements MaterialDialog.ListCallbackSingleChoice {

    private final VaultSettingsFragment adapter;
    private final List items;

    public ItemLongClickListener(VaultSettingsFragment adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        return adapter.onActiveVaultSelected(items, dialog, itemView, which, text);
    }
}
