/*
 * Dialog button callback that remembers a fragment, a container and a tag, and forwards each click
 * to the static FilesPagerChildFragment.handleContainerAction.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment;
import com.lanvozo.andrognito.features.fileEncrypt.models.EncryptedFileContainer;

public class ContainerActionListener implements MaterialDialog.SingleButtonCallback {
    private final FilesPagerChildFragment mFragment;

    private final EncryptedFileContainer mContainer;

    private final String mTag;

    public ContainerActionListener(FilesPagerChildFragment fragment, EncryptedFileContainer container, String tag) {
        this.mFragment = fragment;
        this.mContainer = container;
        this.mTag = tag;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The captured fragment, container and tag go along with the dialog and the pressed
        // action, so the static handler knows which container the click belongs to.
        FilesPagerChildFragment.handleContainerAction(mFragment, mContainer, mTag, dialog, which);
    }
}
