package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.AllFilesSelectionFragment;

/**
 * Runnable that calls stopRefreshing on the captured task when run.
 */
public class FileSelectionRefreshTask implements Runnable{

    private final AllFilesSelectionFragment.FileLoadTask task;

    public FileSelectionRefreshTask(AllFilesSelectionFragment.FileLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.stopRefreshing();
    }
}
