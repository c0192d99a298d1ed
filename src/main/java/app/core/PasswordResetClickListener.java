/*
 * Forwards each view click to the static PasswordResetFragment.onInfoClicked, passing the fragment
 * fixed at construction along with the clicked view.
 */
package app.core;

import android.view.View;

import com.lanvozo.andrognito.core.flow.unlockFlow.fragments.PasswordResetFragment;

public class PasswordResetClickListener implements View.OnClickListener {

    private final PasswordResetFragment fragment;

    public PasswordResetClickListener(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PasswordResetFragment.onInfoClicked(fragment, view);
    }
}
