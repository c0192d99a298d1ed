package app.core;

import android.view.View;

/**
 * Relays each focus change of an input field to its AccessCodeInputLayout, which refreshes its
 * drawable state (label and underline) from the field's new focus.
 */
class HostFocusChangeListener implements View.OnFocusChangeListener {

    private final AccessCodeInputLayout host;

    public HostFocusChangeListener(AccessCodeInputLayout accessCodeInputLayout) {
        this.host = accessCodeInputLayout;
    }

    /**
     * Forwards focus changes to the host layout
     */
    @Override
    public void onFocusChange(View editText, boolean hasFocus) {
        host.refreshDrawableState();
    }
}
