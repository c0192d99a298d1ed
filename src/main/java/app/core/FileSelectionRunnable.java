/*
 * Runnable that, when run, passes the AllFilesCabCallback it was built with to the static
 * AllFilesCabCallback.runSelectionUpdate.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesCabCallback;

public class FileSelectionRunnable implements Runnable {

    private final AllFilesCabCallback target;

    public FileSelectionRunnable(AllFilesCabCallback target) {
        this.target = target;
    }

    @Override
    public void run() {
        AllFilesCabCallback.runSelectionUpdate(target);
    }
}
