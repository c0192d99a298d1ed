package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.MediaSelectionFragment;

public class SelectionCallbackAdapter implements MaterialDialog.ActionCallback
{
    private final MediaSelectionFragment fragment;

    public SelectionCallbackAdapter(MediaSelectionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(MaterialDialog dialog, DialogAction action)
    {
        MediaSelectionFragment.handleDialogAction(fragment, dialog, action);
    }
}
