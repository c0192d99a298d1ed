/*
 * List-dialog selection callback that passes the dialog, item view, position and text to
 * ThemeSettingsFragment.onOptionSelected and returns its boolean result unchanged.
 */
package app.core;

import android.view.View;

class TextInputAdapter implements AppDialog.DialogListCallback {

    private final ThemeSettingsFragment handler;

    public TextInputAdapter(ThemeSettingsFragment handler) {
        this.handler = handler;
    }

    @Override
    public boolean onSelect(AppDialog dialog, View itemView, int position, CharSequence itemText) {
        return handler.onOptionSelected(dialog, itemView, position, itemText);
    }
}
