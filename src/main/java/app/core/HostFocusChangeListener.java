package app.core;

import android.view.View;

/**
 * Relays each focus change of an input field, with the field and new state, to its
 * AccessCodeInputLayout.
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
        AccessCodeInputLayout.access$3000(host, editText, hasFocus);
    }
}
