package app.core;

import android.view.View;

/**
 * Passes focus changes of the text field to its IconifiedEditText, which recolours its icon.
 */
class FocusListener implements View.OnFocusChangeListener {

    private final IconifiedEditText owner;

    public FocusListener(IconifiedEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        owner.onFocusChange(view, hasFocus);
    }
}
