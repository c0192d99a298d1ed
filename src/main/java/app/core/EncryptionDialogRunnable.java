/*
 * Runnable holding a FileEncryptionDialogFragment that, each time it runs, passes it to the static
 * FileEncryptionDialogFragment.revealCloseButton.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.FileEncryptionDialogFragment;

public class EncryptionDialogRunnable implements Runnable{


    private final FileEncryptionDialogFragment fragment;

    public EncryptionDialogRunnable(FileEncryptionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FileEncryptionDialogFragment.revealCloseButton(fragment);
    }
}
