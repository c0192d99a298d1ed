/*
 * Editor action listener that sends each action, with the bound fragment, to the static
 * PasswordUnlockFragment.dispatchEditorAction; its boolean result tells the TextView whether the
 * action was consumed.
 */
package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PasswordUnlockFragment;

public class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    private final PasswordUnlockFragment fragment;

    public PasswordEditorActionListener(PasswordUnlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return PasswordUnlockFragment.dispatchEditorAction(fragment, view, actionId, event);
    }
}
