/*
 * Dialog action callback that forwards each click, with its dialog and action, to the static
 * handler on MediaSelectionFragment for the fragment captured at construction.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.MediaSelectionFragment;

public class SelectionCallbackAdapter implements AlertDialogBuilder.ActionCallback
{
    private final MediaSelectionFragment fragment;

    public SelectionCallbackAdapter(MediaSelectionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialogBuilder dialog, Response2 action)
    {
        MediaSelectionFragment.handleDialogAction(fragment, dialog, action);
    }
}
