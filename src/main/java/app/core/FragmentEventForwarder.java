/*
 * Dialog action callback bound to one FilesPagerChildFragment; each click calls the static
 * handleFragmentAction with that fragment, the dialog and the response.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment;

public class FragmentEventForwarder implements AlertDialogBuilder.ActionCallback {

    private final FilesPagerChildFragment fragment;

    public FragmentEventForwarder(FilesPagerChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 response) {
        FilesPagerChildFragment.handleFragmentAction(fragment, dialog, response);
    }
}
