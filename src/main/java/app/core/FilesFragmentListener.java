package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FilesMainFragment;

import app.core.u1c3u131;
import app.core.u4f7;

/**
 * Forwards dialog button callbacks to FilesMainFragment.dispatchFeedbackClick, passing the
 * fragment captured at construction along with the dialog and action.
 */
public class FilesFragmentListener implements u1c3u131.u237 {
    private final FilesMainFragment fragment;

    public FilesFragmentListener(final FilesMainFragment fragment) {
        this.fragment = fragment;
    }

     @Override
     public void ˊ(final u1c3u131 dialog,
                                                        final u4f7 dialogAction) {
            FilesMainFragment.dispatchFeedbackClick(this.fragment, dialog, dialogAction);
        }
}
