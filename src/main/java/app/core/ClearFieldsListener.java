package app.core;

import android.view.View;

import com.lanvozo.andrognito.core.flow.authFlow.fragments.RegisterEmailFragment;

/**
 * Action of the sign-up screen's invalid-password snackbar, shown after both password fields
 * were cleared: the fragment opens the password help dialog.
 */
public class ClearFieldsListener implements View.OnClickListener {

    private final RegisterEmailFragment fragment;

    public ClearFieldsListener(RegisterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RegisterEmailFragment.dispatchInfoDialog(fragment, view);
    }
}
