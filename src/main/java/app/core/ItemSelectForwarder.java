/*
 * Adapts MaterialDialog's single-choice list callback to SecuritySettingsFragment2. It passes
 * dialog, view, position and text unchanged to onLockdownChoiceSelected and returns its boolean as
 * the selection result.
 */
package app.core;

import android.view.View;

class ItemSelectForwarder implements MaterialDialog.ListCallbackSingleChoice {
    private final SecuritySettingsFragment2 delegate;

    public ItemSelectForwarder(SecuritySettingsFragment2 securitySettings) {
        super();
        this.delegate = securitySettings;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
        return this.delegate.onLockdownChoiceSelected(dialog, view, position, text);
    }
}
